/*
 * Runs the subscription screen. It connects a billing client and queries the one subscription
 * product, which prices the register button and picks an offer token; then it drives two flows.
 * Register fetches the current user and, unless the user is already paid, launches the purchase
 * flow, whose result arrives in onPurchasesUpdated. Restore fetches the user and queries the
 * subscription purchases the account already holds. Both flows end in acknowledgePurchase, which
 * acknowledges the purchase if needed and posts it as a Receipt to the API. Setup fills
 * billingResult, productDetails and offerToken, and the click handlers read them. Every outcome
 * ends in a dialog whose request code onSuccess maps to closing the screen, restarting
 * MainActivity or plain dismissal.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.Receipt;
import ag.onsen.app.android.model.Subscription;
import ag.onsen.app.android.model.User;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.pref.UserPrefSpotRepository;
import ag.onsen.app.android.ui.util.IntentUtil;
import ag.onsen.app.android.ui.util.RxShowDialogUtil;
import ag.onsen.app.android.ui.view.dialog.AwesomeDialogFragment;
import ag.onsen.app.android.ui.view.dialog.MaterialDialogFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.kennyc.view.MultiStateView;

import java.util.List;

import onsen.player.R;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Registered as the billing client's purchase listener, so store results arrive in
 * onPurchasesUpdated. As SuccessCallback it gets the OK press of each dialog in onSuccess.
 */
@SuppressLint("NonConstantResourceId")
public class AppBillingActivity extends NonPlayerBaseActivity
        implements PurchasesUpdatedListener,
        AwesomeDialogFragment.SuccessCallback {

    /**
     * The single subscription queried at setup. A purchase result counts only if getProducts()
     * contains this id.
     */
    private static final String PRODUCT_ID = "onsen.player.subs1month";

    /**
     * Order matters: index 0 opens the user-terms page and index 1 the privacy page, both in
     * CommonWebViewActivity with a title. Index 2 opens the support page through a view intent and
     * is the only underlined one. buildRegisterDetailText picks spans by the position of each
     * link, and buildAboutNotice always uses index 2.
     */
    private final ClickableSpan[] clickableSpans = {
            new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    startActivity(CommonWebViewActivity.createIntent(
                            AppBillingActivity.this,
                            "https://www.radio.example/iframe/inline/support/terms.html",
                            getString(R.string.Title_User_Term_Premium)
                    ));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(
                            AppBillingActivity.this, R.color.AppBilling_Text_UserTerm));
                    ds.setUnderlineText(false);
                }
            },
            new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    startActivity(CommonWebViewActivity.createIntent(
                            AppBillingActivity.this,
                            "http://www.radio.example/guide/smartphone/app/privacy_policy/",
                            getString(R.string.Title_Privacy_Policy)
                    ));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(
                            AppBillingActivity.this, R.color.AppBilling_Text_UserTerm));
                    ds.setUnderlineText(false);
                }
            },
            new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    startActivity(IntentUtil.createViewIntent(Uri.parse("https://www.radio.example/support/premium")));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(
                            AppBillingActivity.this, R.color.AppBilling_Text_UserTerm));
                    ds.setUnderlineText(true);
                }
            }
    };

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    @BindView(R.id.registerButton)
    Button registerButton;

    @BindView(R.id.restoreButton)
    Button restoreButton;

    @BindView(R.id.registerDetailText)
    TextView registerDetailText;

    @BindView(R.id.aboutNotice)
    TextView aboutNotice;

    /**
     * Built once in onCreate with this activity as listener. Every query, flow, acknowledge and
     * purchase lookup goes through it.
     */
    private BillingClient billingClient;
    /**
     * Stays null until the product query returns a non-empty list. While it is null,
     * startSubscriptionPurchase launches nothing.
     */
    private ProductDetails productDetails;
    /**
     * Handed unchanged to the billing flow. It stays the empty string when setup picks no offer.
     */
    private String offerToken = "";
    /**
     * Holds the connection setup result. It is null before setup finishes, and isBillingReady
     * reads it to gate both buttons.
     */
    private BillingResult billingResult;


    public static Intent newIntent(Context context) {
        return new Intent(context, AppBillingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_billing);
        ButterKnife.bind(this);

        // setup toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupActionBar();

        multiStateView.setViewState(0);

        // 注釈系リンク
        registerDetailText.setText(buildRegisterDetailText());
        // Clickable spans only react to taps when the TextView uses LinkMovementMethod; the same
        // holds for aboutNotice below.
        registerDetailText.setMovementMethod(LinkMovementMethod.getInstance());
        aboutNotice.setText(buildAboutNotice());
        aboutNotice.setMovementMethod(LinkMovementMethod.getInstance());

        // Set up the billing client and query product details

        BillingClient.Builder billingClientBuilder = BillingClient.newBuilder(this);
        // Purchase results from launchBillingFlow are delivered to onPurchasesUpdated through this
        // listener.
        billingClientBuilder.setListener(this);
        // The billing library's builder requires pending purchases to be enabled before build
        // succeeds.
        billingClientBuilder.enablePendingPurchases();
        billingClient = billingClientBuilder.build();

        // Setup is asynchronous. Until onBillingSetupFinished runs, a press on either button shows
        // the not-supported dialog.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Stored before the switch, so isBillingReady sees the outcome for every code, not
                // only OK.
                AppBillingActivity.this.billingResult = billingResult;
                switch (billingResult.getResponseCode()) {
                    // This case and the default both use dialogs whose request codes (1001 and
                    // 1011) onSuccess answers with finish(), so pressing OK closes the screen.
                    case BillingResponseCode.FEATURE_NOT_SUPPORTED:
                        showNotSupportedDialog(10001);
                        break;

                    case BillingResponseCode.OK: {
                        // Query product details
                        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder().setProductId(PRODUCT_ID).setProductType(BillingClient.ProductType.SUBS).build();

                        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                                .setProductList(ImmutableList.of(product))
                                .build();

                        // When the list is empty, productDetails stays null. updateRegisterButton
                        // is still called and shows error 10007, whose OK also closes the screen.
                        billingClient.queryProductDetailsAsync(params, (queryResult, productDetailsList) -> {
                            if (!productDetailsList.isEmpty()) {
                                productDetails = productDetailsList.get(0);
                                List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
                                // Find the offer token
                                if (offerDetails != null && offerDetails.size() > 0) {
                                    // With one offer its token is taken unconditionally. With two
                                    // or more, an offer whose offer id is null is never chosen, which
                                    // is the opposite of the price lookup in updateRegisterButton.
                                    // If no offer qualifies, offerToken keeps its previous value.
                                    if (offerDetails.size() >= 2) {
                                        // Take the token of the first offer whose offer id is set
                                        for (ProductDetails.SubscriptionOfferDetails offer : offerDetails) {
                                            if (offer.getOfferId() != null) {
                                                offerToken = offer.getOfferToken();
                                                break;
                                            }
                                        }
                                    } else {
                                        offerToken = offerDetails.get(0).getOfferToken();
                                    }
                                }
                            }
                            updateRegisterButton(productDetails);
                        });
                    }
                    break;

                    default:
                        showSkuDetailErrorDialog(10002);
                        break;
                }
            }

            @Override
            public void onBillingServiceDisconnected() { }
        });
    }

    // private methods ----------------------------------------------------------------------

    private SpannableString buildRegisterDetailText() {
        // Each string in the links array must occur in the full text, and its first occurrence
        // gets the span at the same index. For example, link 0 opens the user terms and link 1 the
        // privacy page. indexOf returns -1 for a missing link, which setSpan rejects, and a fourth
        // link would run past clickableSpans.
        String fullText = getString(R.string.AppBilling_Register_Detail_Text);
        SpannableStringBuilder ret = new SpannableStringBuilder(fullText);

        String[] links = getResources().getStringArray(R.array.AppBilling_Register_Detail_Links);
        for (int i = 0; i < links.length; i++) {
            String link = links[i];
            int idx = fullText.indexOf(link);
            ret.setSpan(clickableSpans[i], idx, idx + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return new SpannableString(ret);
    }

    private SpannableString buildAboutNotice() {
        // Same scheme with one link, which always takes the support-page span at index 2. The link
        // text must appear in the notice.
        String fullText = getString(R.string.AppBilling_About_Notice);
        String link = getString(R.string.AppBilling_About_Notice_Link);
        int idx = fullText.indexOf(link);

        SpannableStringBuilder ret = new SpannableStringBuilder(fullText);
        ret.setSpan(clickableSpans[2], idx, idx + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return new SpannableString(ret);
    }

    private boolean isBillingReady() {
        // True only after setup finished with OK. It is false both before setup and after any
        // other setup code.
        return billingResult != null && billingResult.getResponseCode() == BillingResponseCode.OK;
    }

    /**
     * This wrapper and sendReceiptDirect only forward to sendReceipt. This one is used after an
     * acknowledge request, and the other when the purchase was already acknowledged.
     */
    private void sendReceiptOnUiThread(int responseCode, Purchase purchase, boolean restore) {
        sendReceipt(responseCode, purchase, restore);
    }

    private void sendReceiptDirect(int responseCode, Purchase purchase, boolean restore) {
        sendReceipt(responseCode, purchase, restore);
    }

    /**
     * A user whose type is "paid" gets dialog 20002 (request 1002), whose OK restarts
     * MainActivity. Otherwise the purchase flow starts only if product details were loaded; with
     * productDetails null, nothing happens and no dialog appears.
     */
    private void startSubscriptionPurchase(User user) {
        if ("paid".equals(user.type)) {
            showAlreadySubscribedDialog(20002);
        } else {
            if (productDetails != null) {
                // Uses the offer token picked at setup to select the offer; if setup picked none,
                // the token is the empty string.
                BillingFlowParams.ProductDetailsParams productDetailsParamsList = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build();

                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(ImmutableList.of(productDetailsParamsList))
                        .build();

                // make the actual subscription purchase call
                billingClient.launchBillingFlow(this, billingFlowParams);
            }
        }
    }

    /**
     * Paid users get dialog 30002, which also uses request 1002 and so restarts MainActivity. All
     * other users go on to the subscription purchase query.
     */
    private void handleRestoreUser(User user) {
        if ("paid".equals(user.type)) {
            showAlreadySubscribedDialog(30002);
        } else {
            queryExistingPurchases();
        }
    }

    /**
     * The user fetch below is not chained to the dialog. The dialog appears at once, the save
     * happens whenever the user arrives, and a failed fetch is only logged.
     */
    private void onReceiptVerified(boolean restore, Subscription data) {
        // Only restore picks the dialog. Both success dialogs restart MainActivity on OK.
        // The user's type is saved as the server now tells it, so the restarted screens see it.
        ApiClient.getApiService().getCurrentUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> UserPrefSpotRepository.save(this, UserPref.fromUser(user)), Timber::d);
        if (restore) {
            showRestoreSuccessDialog();
        } else {
            showPurchaseSuccessDialog();
        }
    }

    // Dialog ----------------------------------------------------------------------

    private void showNotSupportedDialog(int errorNo) {
        // Each dialog helper appends its error number to the message and sets a request code. None
        // of the dialogs can be cancelled, so the OK press reaching onSuccess is the way out.
        // Request 1001 here closes the screen.
        MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(this);
        builder.setMessageText(getString(R.string.AppBilling_Dialog_Not_Support_Message)
                + getString(R.string.AppBilling_Dialog_Error_Code, errorNo))
                .setPositiveButton(R.string.Dialog_Button_OK)
                .setCancelable(false)
                .setRequestCode(1001);
        builder.show();
    }

    private void showAlreadySubscribedDialog(int errorNo) {
        // Request 1002: OK restarts MainActivity and closes this screen.
        MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(this);
        builder.setMessageText(getString(R.string.AppBilling_Dialog_Already_Subscribed_Message)
                + getString(R.string.AppBilling_Dialog_Error_Code, errorNo))
                .setPositiveButton(R.string.Dialog_Button_OK)
                .setCancelable(false)
                .setRequestCode(1002);
        builder.show();
    }

    private void showOtherUidSubscribedDialog(int errorNo) {
        // Request 1003 has no case in onSuccess, so OK only dismisses the dialog.
        MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(this);
        builder.setMessageText(getString(R.string.AppBilling_Dialog_Other_Uid_Subscribed_Message)
                + getString(R.string.AppBilling_Dialog_Error_Code, errorNo))
                .setPositiveButton(R.string.Dialog_Button_OK)
                .setCancelable(false)
                .setRequestCode(1003);
        builder.show();
    }

    private void showPurchaseErrorDialog(int errorNo) {
        // Request 1004 only dismisses. It is used for unavailable items (20007) and for unhandled
        // purchase codes (20009).
        MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(this);
        builder.setMessageText(getString(R.string.AppBilling_Dialog_Purchase_Error_Message)
                + getString(R.string.AppBilling_Dialog_Error_Code, errorNo))
                .setPositiveButton(R.string.Dialog_Button_OK)
                .setCancelable(false)
                .setRequestCode(1004);
        builder.show();
    }

    private void showPurchaseErrorSimpleDialog(int errorNo) {
        // Request 1013 only dismisses. It is used when an OK purchase does not list PRODUCT_ID.
        MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(this);
        builder.setMessageText(getString(R.string.AppBilling_Dialog_Purchase_Error_Simple_Message)
                + getString(R.string.AppBilling_Dialog_Error_Code, errorNo))
                .setPositiveButton(R.string.Dialog_Button_OK)
                .setCancelable(false)
                .setRequestCode(1013);
        builder.show();
    }

    private void showAlreadyPurchasedDialog() {
        // The error number is fixed rather than passed in, because this dialog has only one
        // caller, the ITEM_ALREADY_OWNED case.
        int errorNo = 20008;
        MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(this);
        builder.setMessageText(getString(R.string.AppBilling_Dialog_Already_Purchased_Message)
                        + getString(R.string.AppBilling_Dialog_Error_Code, errorNo))
                .setPositiveButton(R.string.Dialog_Button_OK)
                .setCancelable(false)
                .setRequestCode(1012);
        builder.show();
    }

    private void showRegistrationErrorDialog(int errorNo) {
        // Request 1010 only dismisses. The error number carries the HTTP status plus 20000, or
        // 20013 for errors without a status.
        MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(this);
        builder.setMessageText(getString(R.string.AppBilling_Dialog_Purchase_Registration_Error_Message)
                + getString(R.string.AppBilling_Dialog_Error_Code, errorNo))
                .setPositiveButton(R.string.Dialog_Button_OK)
                .setCancelable(false)
                .setRequestCode(1010);
        builder.show();
    }

    private void showPurchaseSuccessDialog() {
        // Request 1006: OK restarts MainActivity, so the screens reload with the user type saved
        // in onReceiptVerified.
        MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(this);
        builder.setMessage(R.string.AppBilling_Dialog_Purchase_Success_Message)
                .setPositiveButton(R.string.Dialog_Button_OK)
                .setCancelable(false)
                .setRequestCode(1006);
        builder.show();
    }

    private void showRestoreSuccessDialog() {
        // Request 1007: OK restarts MainActivity, like the purchase success dialog.
        MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(this);
        builder.setMessage(R.string.AppBilling_Dialog_Restore_Success_Message)
                .setPositiveButton(R.string.Dialog_Button_OK)
                .setCancelable(false)
                .setRequestCode(1007);
        builder.show();
    }

    private void showNetworkErrorDialog(int errorNo) {
        // Request 1005 only dismisses. It is shared by the register and restore network failures
        // and by network purchase results.
        MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(this);
        builder.setTitle(R.string.Dialog_NetworkError_Title)
                .setMessageText(getString(R.string.Dialog_NetworkError_Message)
                        + getString(R.string.AppBilling_Dialog_Error_Code, errorNo))
                .setPositiveButton(R.string.Dialog_Button_OK)
                .setCancelable(false)
                .setRequestCode(1005);
        builder.show();
    }

    private void showSkuDetailErrorDialog(int errorNo) {
        // Request 1011 closes the screen on OK. It is used for a setup failure, a failed purchase
        // query (both 10002) and an empty product list (10007).
        MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(this);
        builder.setMessageText(getString(R.string.AppBilling_Dialog_Get_Sku_Detail_Error_Message)
                + getString(R.string.AppBilling_Dialog_Error_Code, errorNo))
                .setPositiveButton(R.string.Dialog_Button_OK)
                .setCancelable(false)
                .setRequestCode(1011);
        builder.show();
    }

    private void showRestoreErrorDialog(int errorNo) {
        // Request 1009 only dismisses. The error number is the HTTP status plus 30000, for example
        // 30500 for status 500.
        MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(this);
        builder.setMessageText(getString(R.string.AppBilling_Dialog_Restore_Error_Message)
                + getString(R.string.AppBilling_Dialog_Error_Code, errorNo))
                .setPositiveButton(R.string.Dialog_Button_OK)
                .setCancelable(false)
                .setRequestCode(1009);
        builder.show();
    }

    private void showRestoreNotFoundDialog() {
        // Shown when the purchase query returns no subscription. Request 1008 only dismisses, so
        // the user stays on the screen.
        int errorNo = 30008;
        MaterialDialogFragment.Builder builder = new MaterialDialogFragment.Builder(this);
        builder.setMessageText(getString(R.string.AppBilling_Dialog_Restore_Info_Not_Found_Message)
                + getString(R.string.AppBilling_Dialog_Error_Code, errorNo))
                .setPositiveButton(R.string.Dialog_Button_OK)
                .setCancelable(false)
                .setRequestCode(1008);
        builder.show();
    }

    @Override
    public void onSuccess(int requestCode, int resultCode, Bundle data) {
        // Maps request codes to navigation. Codes 1001 and 1011 close the screen. Codes 1002, 1006
        // and 1007 restart MainActivity and close this one. All remaining codes (1003–1005,
        // 1008–1010, 1012, 1013) fall to default and only dismiss.
        switch (requestCode) {
            case 1001:
            case 1011:
                finish();
                break;

            case 1002:
            case 1006:
            case 1007:
                startActivity(MainActivity.createRestartIntent(AppBillingActivity.this, true));
                finish();
                break;

            default:
                break;
        }
    }

    private void queryExistingPurchases() {
        // Asks the billing client for the subscription purchases the account holds. The answer
        // goes to onPurchasesQueried.
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build();

        billingClient.queryPurchasesAsync(params, (billingResult, list) -> onPurchasesQueried(billingResult, list));
    }

    @Override
    public void onPurchasesUpdated(
            BillingResult billingResult,
            List<Purchase> purchases) {
        // Only the first purchase is used. A null or empty list, or a null first entry, gives
        // null, and the response code is handled separately in handlePurchaseFinished.
        Purchase purchase = (purchases != null && !purchases.isEmpty() && purchases.get(0) != null)
                ? purchases.get(0) : null;

        handlePurchaseFinished(billingResult.getResponseCode(), purchase);
    }

    /**
     * resultCode is carried unchanged into the Receipt. It is 0, the value of OK, from both the
     * purchase path and the restore path.
     */
    private void acknowledgePurchase(int resultCode, Purchase purchase, boolean restore) {
        // The receipt is sent on both paths. When isAcknowledged() is false the acknowledge request goes first,
        // and the receipt follows in its callback.
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams.Builder acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder();
            acknowledgePurchaseParams.setPurchaseToken(purchase.getPurchaseToken());
            AcknowledgePurchaseParams acknowledgePurchaseParamsCopy = acknowledgePurchaseParams.build();

            billingClient.acknowledgePurchase(acknowledgePurchaseParamsCopy,
                    billingResult1 -> onAcknowledgeResult(resultCode, purchase, restore, billingResult1));
        } else {
            // runOnUiThread runs the action at once when already on the main thread and posts it
            // otherwise, so sendReceipt always starts there.
            runOnUiThread(() -> sendReceiptDirect(resultCode, purchase, restore));
        }
    }

    /**
     * productDetails is the field as the product query left it, so null means the query found no
     * product.
     */
    private void updateRegisterButton(ProductDetails productDetails) {
        if (productDetails != null) {
            multiStateView.setViewState(0);

            List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
            // Price of the first offer without an offer id that has a pricing phase
            String priceText = "";
            // With a single offer, the offer id is not checked. The button text is the first phase's price
            // followed by the register label. If no offer qualifies, the text is cleared.
            if (offerDetails != null && offerDetails.size() > 0) {
                // Example with two offers, one with an offer id and one without: the price shown
                // comes from the one without an id, while setup took its token from the one with
                // an id.
                if (offerDetails.size() >= 2) {
                    for (ProductDetails.SubscriptionOfferDetails offer : offerDetails) {
                        if (offer.getOfferId() == null && offer.getPricingPhases().getPricingPhaseList().size() > 0) {
                            priceText = offer.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + getString(R.string.AppBilling_Register_Button);
                            break;
                        }
                    }
                } else {
                    if (offerDetails.get(0).getPricingPhases().getPricingPhaseList().size() > 0) {
                        priceText = offerDetails.get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + getString(R.string.AppBilling_Register_Button);
                    }
                }
            }
            registerButton.setText(priceText);

        } else {
            // Request 1011: pressing OK closes the screen.
            showSkuDetailErrorDialog(10007);
        }
    }

    /**
     * Posts the receipt on the main thread once the acknowledge request returns, whatever code
     * that request returned.
     */
    private void onAcknowledgeResult(
            int resultCode,
            Purchase purchase,
            boolean restore,
            BillingResult billingResult) {
        runOnUiThread(() -> sendReceiptOnUiThread(resultCode, purchase, restore));
    }

    // button events ----------------------------------------------------------------------

    @OnClick(R.id.registerButton)
    void onClickRegisterButton() {
        // Refused until setup has finished with OK. Error 20001 uses request 1001, so OK closes
        // the screen.
        if (!isBillingReady()) {
            showNotSupportedDialog(20001);
            return;
        }
        registerSubscription();
    }

    @OnClick(R.id.restoreButton)
    void onClickRestoreButton() {
        // Same gate as register, with error 30001 and request 1001.
        if (!isBillingReady()) {
            showNotSupportedDialog(30001);
            return;
        }
        restorePurchases();
    }

    private void registerSubscription() {
        // Fetches the current user first, so a paid account never reaches the billing flow. A
        // progress dialog covers the request, and the subscription is bound through the base
        // activity's lifecycle provider.
        ApiClient.getApiService()
                .getCurrentUser()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxShowDialogUtil.of(this).progressTransformer())
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(
                        user -> startSubscriptionPurchase(user),
                        throwable -> onRegisterError(throwable)
                );
    }

    private void restorePurchases() {
        // Same chain as registerSubscription, but the user goes to handleRestoreUser and errors
        // carry the 3xxxx numbers.
        ApiClient.getApiService()
                .getCurrentUser()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxShowDialogUtil.of(this).progressTransformer())
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(
                        user -> handleRestoreUser(user),
                        throwable -> onRestoreError(throwable)
                );
    }

    private void onRegisterError(Throwable throwable) {
        // Logs the error and shows network dialog 20003 (request 1005, dismiss only) before the
        // shared handleApiError runs.
        Timber.d(throwable);
        showNetworkErrorDialog(20003);
        handleApiError(throwable);
    }

    private void onRestoreError(Throwable throwable) {
        // Same as onRegisterError, with error 30003.
        Timber.d(throwable);
        showNetworkErrorDialog(30003);
        handleApiError(throwable);
    }

    private void onPurchasesQueried(BillingResult billingResult, List<Purchase> purchases) {
        // Not-supported and other failures reuse setup's 10001 and 10002, so OK closes the screen.
        switch (billingResult.getResponseCode()) {
            case BillingResponseCode.FEATURE_NOT_SUPPORTED:
                showNotSupportedDialog(10001);
                break;

            case BillingResponseCode.OK:
                if (purchases.size() > 0) {
                    // Only the first held purchase is restored. It is passed with result code 0
                    // and restore set, so success shows the restore dialog.
                    acknowledgePurchase(0, purchases.get(0), true);
                } else {
                    showRestoreNotFoundDialog();
                }
                break;

            default:
                showSkuDetailErrorDialog(10002);
                break;
        }
    }

    private void handlePurchaseFinished(int resultCode, Purchase purchase) {
        // USER_CANCELED only logs and leaves the screen as it is. On OK the purchase must list
        // PRODUCT_ID, or error 20012 is shown. Any code without a case gets 20009.
        switch (resultCode) {
            case BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingResponseCode.BILLING_UNAVAILABLE:
                showNotSupportedDialog(20004);
                break;

            case BillingResponseCode.ITEM_UNAVAILABLE: // 購入できない商品
                showPurchaseErrorDialog(20007);
                break;

            case BillingResponseCode.ITEM_ALREADY_OWNED: // 既に購入してある
                showAlreadyPurchasedDialog();
                break;

            case BillingResponseCode.USER_CANCELED:
                Timber.d("onIabPurchaseFinished canceled");
                break;

            case BillingResponseCode.NETWORK_ERROR: // ネットワークエラー
            case BillingResponseCode.SERVICE_UNAVAILABLE:
                showNetworkErrorDialog(20006);
                break;

            case BillingResponseCode.OK: // OK
                if (purchase.getProducts().contains(PRODUCT_ID)) {
                    acknowledgePurchase(resultCode, purchase, false);
                } else {
                    showPurchaseErrorSimpleDialog(20012);
                }
                break;

            default:
                showPurchaseErrorDialog(20009);
                break;
        }
    }

    private void sendReceipt(int resultCode, Purchase purchase, boolean restore) {
        // Built from the purchase's original JSON and signature plus the result code. Success goes
        // to onReceiptVerified and errors to onReceiptError; both receive restore, which picks the
        // dialog.
        Receipt receipt = new Receipt(purchase.getOriginalJson(), purchase.getSignature(), resultCode);
        ApiClient.getApiService()
                .postReceipt(receipt)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxShowDialogUtil.of(this).progressTransformer())
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(
                        data -> onReceiptVerified(restore, data),
                        throwable -> onReceiptError(restore, throwable)
                );
    }

    private void onReceiptError(boolean restore, Throwable throwable) {
        Timber.d(throwable);
        // The HTTP status goes into the error number: for status 500, restore shows 30500 and
        // register shows 20500. Status 423 shows 30423 on either path. handleApiError runs after
        // every branch.
        if (throwable instanceof HttpException) {
            HttpException e = (HttpException) throwable;
            int code = e.code();
            // 423: the subscription is already bound to another user
            if (code == 423) {
                showOtherUidSubscribedDialog(code + 30000);
            } else if (restore) {
                showRestoreErrorDialog(code + 30000);
            } else {
                showRegistrationErrorDialog(code + 20000);
            }
        } else if (restore) {
            showNetworkErrorDialog(300010);
        } else {
            showRegistrationErrorDialog(20013);
        }
        handleApiError(throwable);
    }
}
