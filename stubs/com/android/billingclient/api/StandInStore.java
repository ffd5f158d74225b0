// Stand-in for Google Play Billing (com.android.billingclient:billing 3.0.x), which no registry serves: the store can't be had, so it answers unpaid.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** State of the stand-in store; only tests change it. */
public final class StandInStore {
    static final String UNKNOWN_PRICE = "-";

    /** When false (the default) every billing flow ends unpaid. */
    public static boolean paid = false;
    /** Price text per SKU; a SKU without one is listed with "-". */
    public static final Map<String, String> prices = new HashMap<>();
    /** Purchases the user owns; empty by default. */
    public static final List<Purchase> owned = new ArrayList<>();

    private StandInStore() {
    }
}
