// Stand-in for Google Play Billing (com.android.billingclient:billing 3.0.x), which no registry serves: the store can't be had, so it answers unpaid.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {

    /**
     * Only PURCHASED is defined in this stub, while the library's PurchaseState also has
     * UNSPECIFIED_STATE and PENDING.
     */
    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }

    public static final class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }

    private final String sku;
    private final int purchaseState;
    private final String purchaseToken;
    private final boolean acknowledged;

    Purchase(String sku, int purchaseState, String purchaseToken, boolean acknowledged) {
        this.sku = sku;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
