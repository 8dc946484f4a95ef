/*
 * Stand-in for the Play Billing Library (com.android.billingclient.api): the client. Answers arrive on the main thread, as the real library delivers them.
 * There is no store here: the client connects, lists no product and no purchase, and answers
 * every purchase flow with BILLING_UNAVAILABLE, so nothing is ever paid. Only a test may put a
 * product or a purchase in the store, through BillingClient's *ForTesting methods.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import org.json.JSONException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The real BillingClient is an abstract class with further methods such as isReady, endConnection,
 * consumeAsync and isFeatureSupported; this stub has none of them, so calling code can only
 * connect, query, launch a flow and acknowledge.
 */
public final class BillingClient {

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** The store's contents; empty unless a test filled them. Guarded by BillingClient.class. */
    @Nullable
    private static ProductDetails testProductDetails;
    @Nullable
    private static Purchase testPurchase;
    @Nullable
    private static String testPurchaseType;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(@NonNull Context context) {
        return new Builder(context);
    }

    /**
     * Test-only: lists one product in the store (its details as the store's JSON: productId,
     * type, subscriptionOfferDetails), or none for null.
     */
    @VisibleForTesting
    public static synchronized void setProductDetailsForTesting(@Nullable String productDetailsJson)
            throws JSONException {
        testProductDetails = productDetailsJson == null ? null : new ProductDetails(productDetailsJson);
    }

    /**
     * Test-only: puts a purchase of the product type (ProductType.SUBS or INAPP) in the store, or
     * none for a null purchase. It is listed by queryPurchasesAsync for that type and answers a
     * purchase flow for one of its products.
     */
    @VisibleForTesting
    public static synchronized void setPurchaseForTesting(@Nullable String productType, @Nullable Purchase purchase) {
        testPurchaseType = purchase == null ? null : productType;
        testPurchase = purchase;
    }

    private static synchronized ProductDetails storeProduct() {
        return testProductDetails;
    }

    private static synchronized Purchase storePurchase() {
        return testPurchase;
    }

    private static synchronized String storePurchaseType() {
        return testPurchaseType;
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    /** Connects to the store (here: at once) and tells the listener on the main thread. */
    public void startConnection(@NonNull final BillingClientStateListener listener) {
        // Unlike the real client, which binds to the Play Store service and may report an error,
        // this connects at once, always answers OK and never calls onBillingServiceDisconnected.
        connected = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    private BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    /** Details of the asked products that the store lists. */
    public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params,
                                         @NonNull final ProductDetailsResponseListener listener) {
        final BillingResult billingResult;
        final List<ProductDetails> found = new ArrayList<>();
        if (!connected) {
            billingResult = disconnected();
        } else {
            billingResult = result(BillingResponseCode.OK, "");
            ProductDetails listed = storeProduct();
            if (listed != null) {
                for (QueryProductDetailsParams.Product product : params.getProductList()) {
                    if (product.getProductId().equals(listed.getProductId())
                            && product.getProductType().equals(listed.getProductType())) {
                        found.add(listed);
                        break;
                    }
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(billingResult, Collections.unmodifiableList(found));
            }
        });
    }

    /** The purchases the store holds for this user. */
    public void queryPurchasesAsync(@NonNull QueryPurchasesParams params,
                                    @NonNull final PurchasesResponseListener listener) {
        final BillingResult billingResult;
        final List<Purchase> purchases = new ArrayList<>();
        if (!connected) {
            billingResult = disconnected();
        } else {
            billingResult = result(BillingResponseCode.OK, "");
            Purchase held = storePurchase();
            if (held != null && params.getProductType().equals(storePurchaseType())) {
                purchases.add(held);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(billingResult, Collections.unmodifiableList(purchases));
            }
        });
    }

    /**
     * Starts buying. Without a purchase a test put in the store, the answer is BILLING_UNAVAILABLE;
     * the answer is returned and also sent to the PurchasesUpdatedListener.
     */
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        // No purchase screen is shown, unlike the real library, which opens the Play purchase UI
        // over the activity; the answer is decided here at once from the test store.
        final BillingResult billingResult;
        final List<Purchase> purchases;
        Purchase held = storePurchase();
        // Only the first entry of the list is looked at, while the real library can take several
        // products in one flow.
        BillingFlowParams.ProductDetailsParams item = params.getProductDetailsParamsList().get(0);
        String productId = item.getProductDetails().getProductId();
        if (!connected) {
            billingResult = disconnected();
            purchases = null;
        } else if (!isOfferOf(item.getOfferToken(), item.getProductDetails())) {
            billingResult = result(BillingResponseCode.DEVELOPER_ERROR,
                    "The offer token is not one of the product's offers.");
            purchases = null;
        } else if (held != null && held.getProducts().contains(productId)) {
            billingResult = result(BillingResponseCode.OK, "");
            purchases = Collections.singletonList(held);
        } else {
            billingResult = result(BillingResponseCode.BILLING_UNAVAILABLE,
                    "Billing is not available: this build has no store.");
            purchases = null;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(billingResult, purchases);
            }
        });
        return billingResult;
    }

    /** A subscription is bought through one of its offers; a one-time product needs no offer. */
    private static boolean isOfferOf(String offerToken, ProductDetails productDetails) {
        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
        if (offers == null) {
            return true;
        }
        for (ProductDetails.SubscriptionOfferDetails offer : offers) {
            if (offer.getOfferToken().equals(offerToken)) {
                return true;
            }
        }
        return false;
    }

    /** Acknowledges a purchase the store holds; ITEM_NOT_OWNED for any other token. */
    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params,
                                    @NonNull final AcknowledgePurchaseResponseListener listener) {
        final BillingResult billingResult;
        if (!connected) {
            billingResult = disconnected();
        } else {
            synchronized (BillingClient.class) {
                if (testPurchase != null && testPurchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    try {
                        testPurchase = testPurchase.acknowledged();
                        billingResult = result(BillingResponseCode.OK, "");
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                } else {
                    billingResult = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(billingResult);
            }
        });
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            // The context is only checked for null and then dropped; the real client keeps it to
            // bind to the Play service.
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
        }

        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new BillingClient(listener);
        }
    }
}
