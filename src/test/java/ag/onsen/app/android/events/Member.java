/*
 * Holds helpers the event and stamp rally tests share: signing a member in and returning the API,
 * finding a fragment through nested managers, reading and tapping the latest dialog, and pumping
 * the main looper while forwarding started intents to PlaybackService. Robolectric does not
 * deliver startService intents by itself, so pump hands them to the service the activity holds.
 */
package ag.onsen.app.android.events;

import ag.onsen.app.android.StandIn;
import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.api.ApiService;
import ag.onsen.app.android.ui.service.PlaybackService;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import launcher.AppLauncher;

import static org.robolectric.Shadows.shadowOf;

/** What the event tests share: a signed-in member, and the fragments and dialogs on screen. */
final class Member {

    /** Leaves the app as a finished sign-in does: the token stored and in use, the user in UserPref. */
    static ApiService signIn(StandIn standIn, Context context) {
        standIn.signInMember(context);
        return ApiClient.getApiService();
    }

    /** The fragment of the given class shown by the manager or its children, or null. */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Depth-first in list order; only added fragments are searched through their child
            // managers.
            T found = type.isInstance(fragment) ? type.cast(fragment)
                    : fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the dialog shown last. */
    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty list, never null, when no dialog is showing, so contains checks simply fail.
        return dialog == null || !dialog.isShowing() ? List.of() : AppLauncher.texts(dialog.getWindow().getDecorView());
    }

    /** Taps a button (DialogInterface.BUTTON_*) of the dialog shown last. */
    static void tap(int which) throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        AppLauncher.settle(300);
    }

    /** Lets the app run, handing PlaybackService the intents it is started with, as Android would. */
    static void pump(PlaybackService service, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // A do-while, so even a zero wait idles once; each round sleeps 20 ms of real time and
        // advances the looper 20 ms, so 1000 ms gives at most about 50 rounds.
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next;
            // Drains every intent started since the last round, passing on only PlaybackService
            // intents that carry an action, as start id 1 with no flags.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (next.getAction() != null && PlaybackService.class.getName().equals(next.getComponent().getClassName())) {
                    service.onStartCommand(next, 0, 1);
                }
            }
        } while (System.currentTimeMillis() < end);
    }
}
