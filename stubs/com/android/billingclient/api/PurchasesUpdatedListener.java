/*
 * Stand-in for the Play Billing Library (com.android.billingclient.api): told the outcome of a purchase flow.
 * There is no store here: the client connects, lists no product and no purchase, and answers
 * every purchase flow with BILLING_UNAVAILABLE, so nothing is ever paid. Only a test may put a
 * product or a purchase in the store, through BillingClient's *ForTesting methods.
 */
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import java.util.List;

public interface PurchasesUpdatedListener {

    /** purchases is null unless the code is OK. */
    void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases);
}
