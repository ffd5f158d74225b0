// Stand-in for the in-house dialog library com.test.dialognew, which no registry serves: mail and store intents and a plain rate dialog, started through the context.
package com.test.dialognew;

public interface RateCallback {
    void onFBShow();
}
