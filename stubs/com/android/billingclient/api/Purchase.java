/*
 * Stand-in for the Play Billing Library (com.android.billingclient.api): a purchase, read from the store's JSON record and its signature.
 * There is no store here: the client connects, lists no product and no purchase, and answers
 * every purchase flow with BILLING_UNAVAILABLE, so nothing is ever paid. Only a test may put a
 * product or a purchase in the store, through BillingClient's *ForTesting methods.
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Only these readers are offered here, unlike the library's Purchase, which also has
 * getPurchaseState, getOrderId, getPurchaseTime, isAutoRenewing and getQuantity.
 */
public class Purchase {

    private final String originalJson;
    private final String signature;
    private final JSONObject parsedJson;

    /**
     * @param jsonPurchaseInfo the store's record: productId or productIds, purchaseToken,
     *                         acknowledged (default true), ...
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    /** The record as the store gave it (what a server verifies with the signature). */
    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    /** Ids of the products bought. */
    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = parsedJson.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (parsedJson.has("productId")) {
            products.add(parsedJson.optString("productId"));
        }
        return products;
    }

    public String getPurchaseToken() {
        return parsedJson.optString("token", parsedJson.optString("purchaseToken"));
    }

    public boolean isAcknowledged() {
        return parsedJson.optBoolean("acknowledged", true);
    }

    /** A copy of this purchase marked as acknowledged. */
    Purchase acknowledged() throws JSONException {
        JSONObject json = new JSONObject(originalJson);
        json.put("acknowledged", true);
        return new Purchase(json.toString(), signature);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
