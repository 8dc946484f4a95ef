/*
 * Drives the app from its launcher intent through AppLauncher, the way Android would, and checks
 * which screens, texts and dialogs appear. Each test first sets up the StandIn rule, by signing in
 * or setting server answers, because the app reads that state when it launches or when a broadcast
 * arrives. AppLauncher.launch returns the last activity reached once no new one has started for
 * four seconds. AppLauncher.settle then lets network work and main-looper messages run before
 * anything is checked.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.StandIn;
import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.Program;
import ag.onsen.app.android.ui.view.dialog.MaintenanceDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import launcher.AppLauncher;
import onsen.player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * JUnit builds a new test instance for each method, so each test gets its own StandIn and
     * server state.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void withoutTokenSplashLeadsToTheTutorialThenTheMainScreen() throws Exception {
        // Without a signed-in token, following the started activities ends on the tutorial rather
        // than on the launcher activity itself.
        Activity screen = AppLauncher.launch(AppLauncher.launcherIntent());
        assertTrue(screen instanceof TutorialActivity);

        // The click only records a start intent, and nothing follows it, so the test reads the
        // intent rather than a new activity.
        screen.findViewById(R.id.skipButton).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTokenSplashLeadsToTheMainScreenFilledFromTheApi() throws Exception {
        // Signing in has to happen before launch, because the splash picks its route at start-up.
        standIn.signIn(RuntimeEnvironment.getApplication());
        MainActivity main = (MainActivity) AppLauncher.launch(AppLauncher.launcherIntent());

        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        NavigationView drawer = main.findViewById(R.id.navigationView);
        assertEquals(6, drawer.getMenu().size());

        List<String> texts = AppLauncher.texts(main.getWindow().getDecorView());
        boolean showsProgram = false;
        // This asks the API for the programs again and passes if any one title is among the
        // visible texts; on failure, the message lists every text shown.
        for (Program program : ApiClient.getApiService().getPrograms().toBlocking().value()) {
            showsProgram |= texts.contains(program.title);
        }
        assertTrue(texts.toString(), showsProgram);

        main.findViewById(R.id.imgSearch).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void aMaintenanceAnswerShowsTheMaintenanceDialog() throws Exception {
        standIn.signIn(RuntimeEnvironment.getApplication());
        MainActivity main = (MainActivity) AppLauncher.launch(AppLauncher.launcherIntent());

        // The maintenance answer is set before the broadcast, so the check the broadcast triggers
        // gets it.
        standIn.server.setMaintenance("メンテナンス中", "ただいまメンテナンス中です");
        main.sendBroadcast(new Intent("FORCE_CLOSE_SERVICE_INTENT_KEY"));
        // Without settling, the request and the fragment transaction would not have run when the
        // fragment is looked up by its tag.
        AppLauncher.settle(1000);
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag(MaintenanceDialog.class.getSimpleName());
        assertTrue(shown instanceof MaintenanceDialog);

        // a rotation rebuilds the screen, which asks again and shows a dialog of its own
        main = (MainActivity) AppLauncher.rotate(main);
        main.sendBroadcast(new Intent("FORCE_CLOSE_SERVICE_INTENT_KEY"));
        AppLauncher.settle(1000);
        Fragment again = main.getSupportFragmentManager().findFragmentByTag(MaintenanceDialog.class.getSimpleName());
        assertTrue(again instanceof MaintenanceDialog);
        // A different instance shows the dialog came from the rebuilt activity, not a restored
        // one.
        assertNotSame(shown, again);
    }

    @Test
    public void revisedTermsAreAgreedBeforeTheNoticesOrTheScreenCloses() throws Exception {
        standIn.signInMember(RuntimeEnvironment.getApplication());
        standIn.server.setTermsRevised(true);
        MainActivity main = (MainActivity) AppLauncher.launch(AppLauncher.launcherIntent());
        // Disagreeing must close the screen, which isFinishing confirms after settling.
        agreement().findViewById(R.id.btnDisagreed).performClick();
        AppLauncher.settle(500);
        assertTrue(main.isFinishing());

        // The terms are still unagreed, so a second launch shows the notice again.
        main = (MainActivity) AppLauncher.launch(AppLauncher.launcherIntent());
        Dialog agreement = agreement();
        // The agree button stays disabled until the terms checkbox is ticked.
        assertFalse(agreement.findViewById(R.id.btnAgreed).isEnabled());
        agreement.findViewById(R.id.cbTerms).performClick();
        assertTrue(agreement.findViewById(R.id.btnAgreed).isEnabled());
        agreement.findViewById(R.id.btnAgreed).performClick();
        // The longer settle covers the agreement request and the dialog that follows it.
        AppLauncher.settle(2000);
        assertTrue(ApiClient.getApiService().getTerms().toBlocking().value().agreed);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("ADVERTISE_DIALOG_TAG"));
    }

    /** Taps OK on the revised-terms notice; the agreement dialog follows. */
    private static Dialog agreement() throws Exception {
        // Checks that the newest dialog is the notice before pressing its positive button.
        assertTrue(AppLauncher.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("利用規約が改定されました。内容をご確認ください。"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling lets the agreement dialog open, so getLatestDialog returns it.
        AppLauncher.settle(500);
        return ShadowDialog.getLatestDialog();
    }
}
