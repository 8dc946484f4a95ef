/*
 * Stand-in for the Play Billing Library (com.android.billingclient.api): the answer to acknowledgePurchase.
 * There is no store here: the client connects, lists no product and no purchase, and answers
 * every purchase flow with BILLING_UNAVAILABLE, so nothing is ever paid. Only a test may put a
 * product or a purchase in the store, through BillingClient's *ForTesting methods.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
