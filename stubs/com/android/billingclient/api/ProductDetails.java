/*
 * Stand-in for the Play Billing Library (com.android.billingclient.api): a product's details as the store lists them, read from its JSON.
 * There is no store here: the client connects, lists no product and no purchase, and answers
 * every purchase flow with BILLING_UNAVAILABLE, so nothing is ever paid. Only a test may put a
 * product or a purchase in the store, through BillingClient's *ForTesting methods.
 */
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProductDetails {

    private final String productId;
    private final String productType;
    @Nullable
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    /**
     * @param jsonString productId, type ("subs" or "inapp") and, for a subscription,
     *                   subscriptionOfferDetails: [{offerIdToken, offerId, pricingPhases:
     *                   [{formattedPrice, ...}]}]
     */
    ProductDetails(String jsonString) throws JSONException {
        JSONObject json = new JSONObject(jsonString);
        productId = json.getString("productId");
        productType = json.getString("type");
        JSONArray offers = json.optJSONArray("subscriptionOfferDetails");
        if (offers == null) {
            subscriptionOfferDetails = null;
        } else {
            List<SubscriptionOfferDetails> list = new ArrayList<>();
            for (int i = 0; i < offers.length(); i++) {
                list.add(new SubscriptionOfferDetails(offers.getJSONObject(i)));
            }
            subscriptionOfferDetails = Collections.unmodifiableList(list);
        }
    }

    /**
     * The real ProductDetails makes getProductId and getProductType public and also has getName,
     * getTitle, getDescription and getOneTimePurchaseOfferDetails; here these two are
     * package-private and the others are missing, so a one-time product carries no price.
     */
    String getProductId() {
        return productId;
    }

    String getProductType() {
        return productType;
    }

    /** The offers of a subscription; null for a one-time product. */
    @Nullable
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public static final class SubscriptionOfferDetails {

        @Nullable
        private final String offerId;
        private final String offerToken;
        private final PricingPhases pricingPhases;

        /**
         * Only offerId, offerIdToken and pricingPhases are read; the real class also gives
         * getBasePlanId and getOfferTags, which this stub lacks.
         */
        SubscriptionOfferDetails(JSONObject json) throws JSONException {
            offerId = json.isNull("offerId") ? null : json.optString("offerId", null);
            offerToken = json.getString("offerIdToken");
            pricingPhases = new PricingPhases(json.getJSONArray("pricingPhases"));
        }

        /** The offer's id; null for the base plan itself. */
        @Nullable
        public String getOfferId() {
            return offerId;
        }

        /** What BillingFlowParams.ProductDetailsParams.setOfferToken takes to buy this offer. */
        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {

        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(JSONArray json) throws JSONException {
            List<PricingPhase> list = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                list.add(new PricingPhase(json.getJSONObject(i)));
            }
            pricingPhaseList = Collections.unmodifiableList(list);
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {

        private final String formattedPrice;

        /**
         * Only formattedPrice is read; the real PricingPhase also gives getPriceAmountMicros,
         * getPriceCurrencyCode, getBillingPeriod, getRecurrenceMode and getBillingCycleCount,
         * which this stub does not have.
         */
        PricingPhase(JSONObject json) throws JSONException {
            formattedPrice = json.getString("formattedPrice");
        }

        /** The price with its currency, as the store shows it. */
        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
