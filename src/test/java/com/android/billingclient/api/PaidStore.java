// Test-side store for the billing stand-in, in which the user pays; only tests apply it, by @Config(shadows = PaidStore.class).
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(BillingClient.class)
public class PaidStore {
    /** Price text per SKU. The store lists SKU details in its own order: the last asked first. */
    public static final Map<String, String> prices = new HashMap<>();
    /** Purchases the user owns. */
    public static final List<Purchase> owned = new ArrayList<>();

    @RealObject
    private BillingClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    @Implementation
    protected Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(owned));
    }

    @Implementation
    protected void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            list.add(0, new SkuDetails(sku, prices.get(sku)));
        }
        main.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingClient.BillingResponseCode.OK), list));
    }

    /** The user pays at once: the store owns a new, unacknowledged purchase of the chosen SKU. */
    @Implementation
    protected BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSkuDetails().getSku();
        Purchase purchase = new Purchase(sku, Purchase.PurchaseState.PURCHASED, "token-" + sku, false);
        owned.add(purchase);
        PurchasesUpdatedListener listener = ReflectionHelpers.getField(client, "listener");
        BillingResult ok = new BillingResult(BillingClient.BillingResponseCode.OK);
        main.post(() -> listener.onPurchasesUpdated(ok, Collections.singletonList(purchase)));
        return ok;
    }

    @Implementation
    protected void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingClient.BillingResponseCode.BILLING_UNAVAILABLE;
        for (int i = 0; i < owned.size(); i++) {
            Purchase p = owned.get(i);
            if (p.getPurchaseToken().equals(params.getPurchaseToken())) {
                owned.set(i, new Purchase(p.getSku(), p.getPurchaseState(), p.getPurchaseToken(), true));
                code = BillingClient.BillingResponseCode.OK;
            }
        }
        BillingResult result = new BillingResult(code);
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }
}
