/* Stand-in for Google Play Billing (no billing library is served here): written from the calls in BillingActivity, only the members it calls. */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
