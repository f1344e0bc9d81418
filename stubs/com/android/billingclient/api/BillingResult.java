/* Stand-in for Google Play Billing (no billing library is served here): written from the calls in BillingActivity, only the members it calls. */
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
