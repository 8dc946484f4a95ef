/*
 * Stand-in for the Play Billing Library (com.android.billingclient.api): told when the connection to the store is set up or lost.
 * There is no store here: the client connects, lists no product and no purchase, and answers
 * every purchase flow with BILLING_UNAVAILABLE, so nothing is ever paid. Only a test may put a
 * product or a purchase in the store, through BillingClient's *ForTesting methods.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    /**
     * The stub client never calls this, while the real one does when the service connection drops.
     */
    void onBillingServiceDisconnected();
}
