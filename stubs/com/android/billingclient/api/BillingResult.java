// Stand-in for Google Play Billing (com.android.billingclient:billing 3.0.x), which no registry serves: the store can't be had, so it answers unpaid.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
