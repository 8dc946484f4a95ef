package ag.onsen.app.android.account;

import ag.onsen.app.android.StandIn;
import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.api.OnsHttpClient;
import ag.onsen.app.android.model.CredentialSpotRepository;
import ag.onsen.app.android.model.Device;
import ag.onsen.app.android.model.User;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.pref.UserPrefSpotRepository;
import ag.onsen.app.android.ui.activity.AuthActivity;
import ag.onsen.app.android.ui.activity.ChangePasswordActivity;
import ag.onsen.app.android.ui.activity.ConnectAccountActivity;
import ag.onsen.app.android.ui.activity.DeviceManagementActivity;
import ag.onsen.app.android.ui.activity.MainActivity;
import ag.onsen.app.android.ui.service.FileDownloadService;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import launcher.AppLauncher;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import onsen.player.R;
import retrofit2.adapter.rxjava.HttpException;

import static ag.onsen.app.android.account.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void signingInOnTheSignInPageStoresTheTokenAndRestartsAsAMember() throws Exception {
        // Launching AuthActivity makes its web view load the sign-in page; the loaded address
        // carries the redirect_uri that the form posts back.
        Activity auth = AppLauncher.launch(AuthActivity.createIntent(app));
        WebView web = auth.findViewById(R.id.webView);
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // What the person does on the page: sends the form; the page answers with the redirect.
        Request form = new Request.Builder().url(page.buildUpon().clearQuery().build().toString())
                .post(new FormBody.Builder().add("redirect_uri", page.getQueryParameter("redirect_uri"))
                        .add("username", StandIn.USER).add("password", StandIn.PASSWORD).build()).build();
        String location;
        // With followRedirects(false) the response is the form's own answer, so its Location
        // header holds the redirect that returns the result to the app.
        try (Response answer = OnsHttpClient.getClient().newBuilder().followRedirects(false).build().newCall(form).execute()) {
            location = answer.header("Location");
        }
        // Handing the redirect to the web view client is what a real web view does on navigation;
        // true means the app took the address over instead of loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location));

        // Completing the sign-in must restart into MainActivity. The checks that follow read the
        // stored credential, the guest flag and the user type the server reports.
        assertTrue(AppLauncher.follow(auth) instanceof MainActivity);
        assertTrue(CredentialSpotRepository.getEntity(app).hasAccessToken());
        assertFalse(UserPref.isGuestAccount(app));
        // api() asks with the client's current token, so the type "free" shows that the new
        // member's token is the one in use.
        assertEquals("free", api().getCurrentUser().toBlocking().value().type);
    }

    @Test
    public void aDeclinedOrStaleReturnFromABrowserEndsSignInSignedOut() throws Exception {
        // One return the person declined and one with a code the server will not accept; both must
        // finish AuthActivity, start nothing and store no token.
        for (String back : new String[] {"ag.onsen.app://oauth/callback?error=access_denied",
                "ag.onsen.app://oauth/callback?code=0123stale"}) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(back)).addCategory(Intent.CATEGORY_BROWSABLE);
            // Resolving the intent proves the manifest sends this browsable callback to
            // AuthActivity. The launch then uses the resolved class name.
            ResolveInfo found = app.getPackageManager().resolveActivity(view, 0);
            assertEquals(AuthActivity.class.getName(), found.activityInfo.name);
            Activity auth = AppLauncher.launch(view.setClassName(app, found.activityInfo.name));
            assertTrue(back, auth.isFinishing());
            assertNull(nextStartedActivity(auth));
            assertFalse(CredentialSpotRepository.getEntity(app).hasAccessToken());
        }
    }

    @Test
    public void logoutFromTheSettingsUnregistersThisDeviceClearsTheTokenAndLeadsToSignIn() throws Exception {
        String token = signIn(standIn, app);
        api().registerDevice().toBlocking().value(); // this device, in the server's list
        MainActivity main = openSettings();
        tap(main.findViewById(R.id.logoutText));
        confirm();
        // Robolectric records started services without running them, so the services that logout
        // started are run here before the checks.
        runStartedServices(FileDownloadService.class);
        AppLauncher.settle(1500);

        assertEquals(AuthActivity.class.getName(), nextStartedActivity(main));
        assertTrue(main.isFinishing());
        assertFalse(CredentialSpotRepository.getEntity(app).hasAccessToken());
        assertTrue(UserPref.isGuestAccount(app));
        // The old token is put back on the client only to ask the server which devices remain; the
        // app itself no longer holds it.
        ApiClient.setAccessToken(token);
        List<Device> left = api().getDevices().toBlocking().value();
        assertEquals(1, left.size());
        assertFalse(left.get(0).current);
    }

    @Test
    public void withdrawingWithTheMemberIdDeletesTheAccountOnTheServerAndSignsOut() throws Exception {
        String token = signIn(standIn, app);
        MainActivity main = openSettings();
        main.findViewById(R.id.unregisterText).performClick();
        AppLauncher.settle(500);
        Button unregister = main.findViewById(R.id.unregisterButton);
        EditText memberId = main.findViewById(R.id.memberIdEditText);
        // A member id other than the user's keeps the withdraw button disabled; the uid stored in
        // UserPref enables it.
        memberId.setText("u-0002");
        assertFalse(unregister.isEnabled());
        memberId.setText(UserPrefSpotRepository.load(app).uid);
        assertTrue(unregister.isEnabled());

        tap(unregister);
        confirm();
        runStartedServices(FileDownloadService.class);
        AppLauncher.settle(1500);
        // The credential is already gone before the second confirm. That later dialog is the step
        // that leads to AuthActivity.
        assertFalse(CredentialSpotRepository.getEntity(app).hasAccessToken());
        confirm();
        assertEquals(AuthActivity.class.getName(), nextStartedActivity(main));
        ApiClient.setAccessToken(token);
        // Reusing the withdrawn token must fail with 401. A success reaches fail, an HttpException
        // with any other code fails the assert, and any other exception escapes as a test error.
        try {
            api().getCurrentUser().toBlocking().value();
            fail("the withdrawn account's token still works");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
    }

    @Test
    public void deviceManagementListsTheDevicesAndUnregistersAnotherOne() throws Exception {
        signIn(standIn, app);
        api().registerDevice().toBlocking().value(); // this device, in the server's list
        MainActivity main = openSettings();
        main.findViewById(R.id.deviceManagementText).performClick();
        Activity devices = AppLauncher.follow(main);
        assertTrue(devices instanceof DeviceManagementActivity);
        RecyclerView list = devices.findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());
        View other = null;
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            // A row counts as this device when its texts include the My Device label. That row
            // must hide its unregister action, and the other row must show it.
            boolean current = AppLauncher.texts(row).toString().contains(app.getString(R.string.Device_Management_MyDevice));
            assertEquals(current ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.unregisterText).getVisibility());
            // other ends as the last row that is not current; with exactly one such row, that is
            // the row tapped below.
            other = current ? other : row;
        }
        assertTrue(AppLauncher.texts(other).contains("タブレット"));

        tap(other.findViewById(R.id.unregisterText));
        confirm();
        AppLauncher.settle(1000);
        // The screen drops to one row, and the server agrees that the row left is the current
        // device.
        assertEquals(1, list.getChildCount());
        List<Device> left = api().getDevices().toBlocking().value();
        assertEquals(1, left.size());
        assertTrue(left.get(0).current);
    }

    @Test
    public void aLinkedAccountIsDisconnectedOnTheServerAndItsConnectPageReportsBack() throws Exception {
        signIn(standIn, app);
        MainActivity main = openSettings();
        View twitter = main.findViewById(R.id.itemTwitter);
        assertTrue(AppLauncher.texts(twitter).contains("standin_listener"));
        tap(twitter.findViewById(R.id.tvEdit));
        confirm();
        AppLauncher.settle(1500);
        User user = api().getCurrentUser().toBlocking().value();
        // Both sides are checked: the server's user has no linked account any more, and the
        // settings row's text changes to show the account is unlinked.
        assertNull(user.socialAccount.getTwitter());
        assertTrue(AppLauncher.texts(twitter).contains("未登録"));

        // Linking again opens the service's connect page; reaching the account page ends it well.
        twitter.findViewById(R.id.tvEdit).performClick();
        Activity connect = AppLauncher.follow(main);
        WebView web = connect.findViewById(R.id.webView);
        // The connect page address must carry the uid of the user read from the server above, so
        // linking applies to that account.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/users/auth/twitter?x_auth_access_type=read&uid=" + user.uid));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://app.radio-service.example/users/edit");
        assertEquals(Activity.RESULT_OK, shadowOf(connect).getResultCode());
        assertTrue(connect.isFinishing());
    }

    @Test
    public void thePasswordAndMailPagesOpenForTheUserAndConfirmTheChange() throws Exception {
        signIn(standIn, app);
        MainActivity main = openSettings();
        main.findViewById(R.id.itemPassword).findViewById(R.id.tvEdit).performClick();
        Activity password = AppLauncher.follow(main);
        assertTrue(password instanceof ChangePasswordActivity);
        // finishPage returns the page that was loaded, so its query can still be checked after the
        // screen has moved on to after_confirmation_url.
        Uri page = finishPage(password);
        assertEquals(StandIn.USER, page.getQueryParameter("email"));
        assertTrue(dialogText().contains(app.getString(R.string.Dialog_ChangePassword_Message)));
        confirm();
        assertTrue(password.isFinishing());

        main.findViewById(R.id.itemEmail).findViewById(R.id.tvEdit).performClick();
        Activity mail = AppLauncher.follow(main);
        assertTrue(mail instanceof ConnectAccountActivity);
        page = finishPage(mail);
        // The mail page must begin with the editEmailUrl the server gives for this user; extra
        // query parameters after it are allowed.
        assertTrue(page.toString().startsWith(api().getCurrentUser().toBlocking().value().editEmailUrl.toString()));
        assertTrue(dialogText().contains(app.getString(R.string.Dialog_ChangeMailAddress_Message)));
        confirm();
        assertEquals(Activity.RESULT_OK, shadowOf(mail).getResultCode());
        assertTrue(mail.isFinishing());
    }

    /** The page loaded in the screen's web view; it then goes to the address it was given to end on. */
    private static Uri finishPage(Activity screen) throws Exception {
        WebView web = screen.findViewById(R.id.webView);
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // Going to after_confirmation_url is the page's signal that the change is done. The screen
        // then shows the dialog that the caller checks and confirms.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getQueryParameter("after_confirmation_url"));
        AppLauncher.settle(300);
        return page;
    }
}
