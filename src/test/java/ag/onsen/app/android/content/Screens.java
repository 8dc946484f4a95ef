/*
 * Gives the Robolectric screen tests a shared base: a StandIn rule behind the API, the
 * application, launches as member or guest, and helpers that find fragments, lay views out and
 * read their texts. A test starts a screen with start, reaches views through find or view, taps
 * them followed by settle, then checks texts, dialogs or the player sheet.
 */
package ag.onsen.app.android.content;

import ag.onsen.app.android.StandIn;
import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.api.ApiService;
import ag.onsen.app.android.ui.activity.BaseActivity;
import ag.onsen.app.android.ui.activity.MainActivity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import launcher.AppLauncher;
import onsen.player.R;

import rx.Single;

/** Base of these tests: the API stand-in, what a person does on a screen, the state a sign-in leaves. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    @Rule
    public StandIn standIn = new StandIn();

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Lets the app run for the given milliseconds; every tap that starts network or UI work is
     * followed by a settle before anything is asserted.
     */
    static void settle(long millis) throws InterruptedException {
        AppLauncher.settle(millis);
    }

    /** What the API answers now. */
    static <T> T get(Single<T> answer) {
        // Blocks until the Single emits, so expected values come from the same API the screens
        // call; a failed Single throws here.
        return answer.toBlocking().value();
    }

    static ApiService api() {
        return ApiClient.getApiService();
    }

    /** Token stored and in use, user saved in UserPref: as the sign-in screen leaves them. */
    void signIn() {
        standIn.signInMember(app);
    }

    /** Started from the launcher: as the member, or as a first-time guest who skips the tutorial. */
    MainActivity start(boolean member) throws Exception {
        // A member is signed in before launching, so the launcher opens MainActivity directly; a
        // guest's launch shows the tutorial first, whose skip button leads on to MainActivity.
        if (member) {
            signIn();
            return (MainActivity) AppLauncher.launch(AppLauncher.launcherIntent());
        }
        Activity tutorial = AppLauncher.launch(AppLauncher.launcherIntent());
        tutorial.findViewById(R.id.skipButton).performClick();
        return (MainActivity) AppLauncher.follow(tutorial);
    }

    static <T> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            // Depth-first over the manager's fragments in list order: a match returns at once,
            // otherwise only fragments that have a host are searched through their child managers;
            // null means nothing matched.
            T found = type.isInstance(f) ? type.cast(f) : f.getHost() != null ? find(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static <T extends View> T view(FragmentActivity activity, Class<?> fragment, int id) {
        // Throws NullPointerException when no such fragment is found or it has no view yet.
        return ((Fragment) find(activity, fragment)).getView().findViewById(id);
    }

    /** Lays the whole view out, as scrolling through it would show it. */
    static List<String> texts(View view) {
        // Exact specs force a 720 by 4000 pixel layout, so a list binds every row that fits in
        // 4000 pixels, not only a short screen's worth.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
        return AppLauncher.texts(view);
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row never bound, so the list is laid
        // out first.
        texts(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tapRow(RecyclerView list, int position) throws InterruptedException {
        row(list, position).performClick();
        settle(1000);
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the latest one is dismissed.
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static boolean shows(Activity activity, String text) {
        return AppLauncher.texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The programme is open in the expanded player sheet. */
    static boolean playing(Activity activity, String title) {
        return ((BaseActivity) activity).getSheetState() == 3 && AppLauncher.texts(activity.findViewById(R.id.playerFragment)).contains(title);
    }
}
