/*
 * Stand-in for the Play Billing Library (com.android.billingclient.api): the result code (and a debug message) of a billing call.
 * There is no store here: the client connects, lists no product and no purchase, and answers
 * every purchase flow with BILLING_UNAVAILABLE, so nothing is ever paid. Only a test may put a
 * product or a purchase in the store, through BillingClient's *ForTesting methods.
 */
package com.android.billingclient.api;

public final class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    /**
     * Package-private here; the real class is built through BillingResult.newBuilder(), which this
     * stub does not have.
     */
    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /** One of {@link BillingClient.BillingResponseCode}. */
    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
