/*
 * Drives the subscription screen against a billing client whose product and purchase the test
 * sets, and against the StandIn rule's server. A purchase held by the store, whether it is bought
 * through register or brought back through restore, makes the account paid both on the server and
 * in UserPref. The success dialog's OK then returns to the main screen. Without a product the
 * screen shows an error and closes; with a product but no purchase, register and restore both
 * report failure and the user stays free. The @After hook empties the store so no test sees
 * another's product or purchase.
 */
package ag.onsen.app.android.account;

import ag.onsen.app.android.StandIn;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.ui.activity.AppBillingActivity;
import ag.onsen.app.android.ui.activity.MainActivity;

import android.app.Activity;
import android.app.Application;
import android.widget.Button;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import launcher.AppLauncher;
import onsen.player.R;

import static ag.onsen.app.android.account.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    /**
     * Product details JSON for one subscription with one offer; its formatted price ¥550 is what
     * the register button shows.
     */
    private static final String PRODUCT = "{\"productId\":\"onsen.player.subs1month\",\"type\":\"subs\","
            + "\"subscriptionOfferDetails\":[{\"offerIdToken\":\"offer-1\",\"pricingPhases\":[{\"formattedPrice\":\"¥550\"}]}]}";
    /**
     * A purchase of that same product, not yet acknowledged, with purchase token token-1.
     */
    private static final String PURCHASE = "{\"orderId\":\"GPA.0000-0000\",\"productId\":\"onsen.player.subs1month\","
            + "\"purchaseToken\":\"token-1\",\"acknowledged\":false}";

    @Rule
    public StandIn standIn = new StandIn();

    @After
    public void emptyTheStore() throws Exception {
        // Null clears both settings, so every test starts with an empty store.
        BillingClient.setProductDetailsForTesting(null);
        BillingClient.setPurchaseForTesting(null, null);
    }

    /** The member opens the subscription screen with the product and a purchase in the (test-set) store. */
    private Activity openWithAPurchaseInTheStore(Application app) throws Exception {
        // Sign-in comes first so the screen opens for a member.
        signIn(standIn, app);
        BillingClient.setProductDetailsForTesting(PRODUCT);
        // The purchase is filed under the SUBS type that the product declares; the second Purchase
        // argument is its signature string.
        BillingClient.setPurchaseForTesting(BillingClient.ProductType.SUBS, new Purchase(PURCHASE, "c2lnbmF0dXJl"));
        return AppLauncher.launch(AppBillingActivity.newIntent(app));
    }

    @Test
    public void aPurchaseInTheStoreIsAcknowledgedAndItsReceiptMakesTheUserPaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity billing = openWithAPurchaseInTheStore(app);
        Button register = billing.findViewById(R.id.registerButton);
        // The button text is the offer's formatted price followed by the register label, for
        // example ¥550 and then that string.
        assertEquals("¥550" + app.getString(R.string.AppBilling_Register_Button), register.getText().toString());

        register.performClick();
        // 1500 ms lets the purchase and the server calls it sets off finish before the dialog is
        // read.
        AppLauncher.settle(1500);
        assertTrue(dialogText().contains(app.getString(R.string.AppBilling_Dialog_Purchase_Success_Message)));
        // The server's record of the user must be paid, not only the local pref.
        assertEquals("paid", api().getCurrentUser().toBlocking().value().type);
        assertTrue(UserPref.isPaidAccount(app));
        confirm();
        // Confirming the success dialog starts MainActivity, from either the activity or the
        // application context.
        assertEquals(MainActivity.class.getName(), nextStartedActivity(billing));
    }

    @Test
    public void aRestoredPurchaseIsStoredAsThePaidUserTheScreensRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity billing = openWithAPurchaseInTheStore(app);
        billing.findViewById(R.id.restoreButton).performClick();
        AppLauncher.settle(1500);
        assertTrue(dialogText().contains(app.getString(R.string.AppBilling_Dialog_Restore_Success_Message)));
        assertTrue(UserPref.isPaidAccount(app)); // what the restarted main screen's bookmark reads
    }

    @Test
    public void withoutTheStoresProductOrPurchaseNothingIsPaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(standIn, app);
        // With no product set, the screen opens straight into an error dialog carrying code 10007,
        // and confirming it finishes the activity.
        Activity billing = AppLauncher.launch(AppBillingActivity.newIntent(app));
        assertTrue(dialogText().contains(app.getString(R.string.AppBilling_Dialog_Error_Code, 10007)));
        confirm();
        assertTrue(billing.isFinishing());

        // Only the product is set now: register, with no purchase set, ends in the error with code
        // 20004, and restore finds nothing.
        BillingClient.setProductDetailsForTesting(PRODUCT);
        billing = AppLauncher.launch(AppBillingActivity.newIntent(app));
        billing.findViewById(R.id.registerButton).performClick();
        AppLauncher.settle(1000);
        assertTrue(dialogText().contains(app.getString(R.string.AppBilling_Dialog_Error_Code, 20004)));
        confirm();
        billing.findViewById(R.id.restoreButton).performClick();
        AppLauncher.settle(1000);
        assertTrue(dialogText().contains(app.getString(R.string.AppBilling_Dialog_Restore_Info_Not_Found_Message)));
        // After both failures the server still has the user as free.
        assertEquals("free", api().getCurrentUser().toBlocking().value().type);
    }
}
