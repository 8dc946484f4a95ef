/*
 * Gives the account tests their shared steps: signing the StandIn rule's member in, reaching the
 * API client, opening settings from the drawer, reading and confirming the latest dialog, and
 * running the services and activities the app started. runStartedServices and nextStartedActivity
 * drain the queues that Robolectric's shadows keep of intents the app sent. Each call therefore
 * consumes what it reads, and a later call sees only newer starts. tap and openSettings wait
 * through AppLauncher.settle after acting, and confirm idles the main looper, so a test's asserts
 * run after the work its step posted.
 */
package ag.onsen.app.android.account;

import ag.onsen.app.android.StandIn;
import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.api.ApiService;
import ag.onsen.app.android.ui.activity.MainActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import launcher.AppLauncher;
import onsen.player.R;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the account tests share, and the host's part that Robolectric leaves to a test: running
 * the services the app starts and tapping dialog buttons.
 */
final class Host {

    private Host() {
    }

    /**
     * Delivers the starts the app asked for to one instance of the service class, in order and all
     * before anything they post, as a device's main thread does; other starts are dropped.
     */
    static void runStartedServices(Class<? extends Service> type) {
        // The service is built on the first matching intent and reused for later ones, so all
        // matching starts reach one instance; null means no match has been seen yet.
        Service service = null;
        Intent intent;
        // Start ids count up from 1 across matching intents only: three matching starts among
        // other intents get 1, 2 and 3.
        int startId = 0;
        // Each getNextStartedService call removes the intent from the application's queue, so the
        // loop ends on an empty queue and non-matching intents are gone afterwards.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                service = service != null ? service : Robolectric.buildService(type, intent).create().get();
                service.onStartCommand(intent, 0, ++startId);
            }
        }
    }

    /**
     * Signs the stand-in's member in and leaves the app as a finished sign-in does (AccountTest
     * walks that path): the token stored and handed to ApiClient, and the user saved in UserPref.
     */
    static String signIn(StandIn standIn, Context context) {
        // Only the access token comes back; the stored sign-in state is whatever signInMember
        // leaves.
        return standIn.signInMember(context).accessToken;
    }

    static ApiService api() {
        return ApiClient.getApiService();
    }

    /** Starts the app and opens the settings from the drawer. */
    static MainActivity openSettings() throws Exception {
        // The settings entry is fired through the drawer's menu action, and settle(1000) lets the
        // work that action posts run before the caller reads views.
        MainActivity main = (MainActivity) AppLauncher.launch(AppLauncher.launcherIntent());
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        AppLauncher.settle(1000);
        return main;
    }

    /** The class of the next activity started from the activity or the application, or null. */
    static String nextStartedActivity(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Starts made with the application context land in the application's queue, not the
        // activity's, so both queues are read, the activity's first.
        next = next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static void tap(View view) throws Exception {
        view.performClick();
        // Waits 300 ms so the click's posted work runs before the test asserts.
        AppLauncher.settle(300);
    }

    static String dialogText() {
        // Joins the texts found under the latest dialog's decor view into one string for contains
        // checks; with no dialog shown, getLatestDialog returns null and this throws
        // NullPointerException.
        return AppLauncher.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    /** Taps OK in the dialog shown last, and lets the click arrive (the dialog hands it on through its handler). */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both framework and AppCompat alert dialogs are handled; any other dialog type fails the
        // cast.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(BUTTON_POSITIVE).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(BUTTON_POSITIVE).performClick();
        }
        // Idling runs the main looper's queued messages, which delivers the click the button
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
