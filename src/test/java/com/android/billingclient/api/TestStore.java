package com.android.billingclient.api;

import java.util.Collections;

/** Test-only: the billing stand-in holds a paid purchase and reports it, as Play does when a purchase flow completes. */
public final class TestStore {
    public static Purchase pay(BillingClient client, String product) {
        Purchase purchase = new Purchase(product, "paid-" + product, Purchase.PurchaseState.PURCHASED);
        client.purchases.add(purchase);
        client.listener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase));
        return purchase;
    }
}
