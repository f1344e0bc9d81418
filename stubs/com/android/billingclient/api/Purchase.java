/* Stand-in for Google Play Billing (no billing library is served here): written from the calls in BillingActivity, only the members it calls. */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/** A purchase the store holds; this stand-in completes none, so only test code makes one. */
public final class Purchase {
    private final String product, purchaseToken;
    private final int purchaseState;
    boolean acknowledged;

    Purchase(String product, String purchaseToken, int purchaseState) {
        this.product = product;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public List<String> getProducts() {
        return Collections.singletonList(product);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }
}
