/*
 * Tests the stamp rally screen and the list of games whose prizes were won, with device features
 * set up in device before each test. range builds Beacon objects and calls every range notifier
 * the app registered with BeaconManager, so a search must already be running when it is called.
 * winFirstPrize posts two beacons through the API to win a prize without the screen. The player
 * tests then pump PlaybackService through Member until the chosen prize plays.
 */
package ag.onsen.app.android.events;

import ag.onsen.app.android.StandIn;
import ag.onsen.app.android.api.ApiService;
import ag.onsen.app.android.model.Beacons;
import ag.onsen.app.android.ui.activity.GameListActivity;
import ag.onsen.app.android.ui.activity.MainActivity;
import ag.onsen.app.android.ui.activity.StampRallyActivity;
import ag.onsen.app.android.ui.fragment.EventSummaryFragment;
import ag.onsen.app.android.ui.service.PlaybackService;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import launcher.AppLauncher;
import onsen.player.R;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stamp rally, and the games whose prizes were won. Robolectric has no Bluetooth radio: where
 * the beacon library would report what it ranged, the test hands Beacon objects to the range
 * notifiers the app registered with it.
 */
@RunWith(RobolectricTestRunner.class)
public class StampRallyTest {

    /**
     * The beacon UUID of game 1's rally, used both by range and by winFirstPrize.
     */
    static final String RALLY_UUID = "6a1f3c52-8b0e-4d2a-9c3b-2f5e7d9a1b01";

    @Rule
    public StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiService api;

    /** A phone with Bluetooth LE on, location on, and the location permission granted. */
    @Before
    public void device() {
        // Runs before every test: a signed-in member on a device with BLE, Bluetooth on, a GPS
        // provider and location permissions.
        api = Member.signIn(standIn, app);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled("gps", true);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
    }

    /** What the beacon library reports after a scan cycle that heard these beacons (major 1 or 2). */
    private void range(String uuid, int major, int... minors) {
        List<Beacon> heard = new ArrayList<>();
        for (int minor : minors) {
            // Each minor gives a beacon with id1 the UUID, id2 the major and id3 the minor:
            // range(RALLY_UUID, 1, 1, 2) yields 1/1 and 1/2.
            heard.add(new Beacon.Builder().setId1(uuid).setId2("" + major).setId3("" + minor).setRssi(-60).build());
        }
        Set<RangeNotifier> notifiers = BeaconManager.getInstanceForApplication(app).getRangingNotifiers();
        // Empty notifiers mean the search never started ranging; the assertion fails rather than
        // pass silently.
        assertFalse("the rally listens for ranged beacons", notifiers.isEmpty());
        for (RangeNotifier notifier : notifiers) {
            notifier.didRangeBeaconsInRegion(heard, new Region("STAMP RALLY", Identifier.parse(uuid), null, null));
        }
    }

    @Test
    public void rangedBeaconsArePostedAndTheStampsAndPrizeWonAreShown() throws Exception {
        StampRallyActivity rally = (StampRallyActivity) AppLauncher.launch(StampRallyActivity.newIntent(app, 1L));
        Button special = rally.findViewById(R.id.playSpecialMessageButton);
        assertFalse("no prize yet", special.isEnabled());

        rally.findViewById(R.id.searchBeaconButton).performClick();
        assertTrue(Member.dialogTexts().contains("ビーコンを探しています…"));
        range(RALLY_UUID, 1, 1, 2);
        // Minor 2 is heard a second time; the test expects one prize all the same.
        range(RALLY_UUID, 1, 2); // the next cycle hears one of them again
        AppLauncher.settle(4000); // the rally looks at what it heard every three seconds

        List<String> result = Member.dialogTexts();
        assertTrue(result.toString(), result.contains("スタンプ結果"));
        assertTrue(result.toString(), result.contains("・特製ボイス その1\n\n特典を獲得しました！"));
        // The server recorded the prize, and the special message button now allows playing it.
        assertEquals(1, api.getGame(1L).toBlocking().value().prizes.size());
        assertTrue("the prize won can be heard", special.isEnabled());

        // The result dialog is closed before the prize is played.
        Member.tap(DialogInterface.BUTTON_POSITIVE);
        special.performClick();
        Member.pump(rally.getProgramDetailFragment().getPlaybackService(), 1000);
        assertEquals("the player opens on the game's prizes", 3, rally.getSheetState());
    }

    @Test
    public void nothingHeardInNineSecondsOrAnEndedRallyFindsNoStamp() throws Exception {
        StampRallyActivity rally = (StampRallyActivity) AppLauncher.launch(StampRallyActivity.newIntent(app, 1L));
        rally.findViewById(R.id.searchBeaconButton).performClick();
        // Seven seconds in with nothing heard, the search is still going; three more give ten,
        // past the limit.
        AppLauncher.settle(7000);
        assertTrue("still searching", Member.dialogTexts().contains("ビーコンを探しています…"));
        AppLauncher.settle(3000);
        assertTrue(Member.dialogTexts().contains("スタンプが見つかりませんでした。"));

        StampRallyActivity ended = (StampRallyActivity) AppLauncher.launch(StampRallyActivity.newIntent(app, 2L));
        ended.findViewById(R.id.searchBeaconButton).performClick();
        // Game 2's rally is ranged with its own UUID and major 2.
        range("6a1f3c52-8b0e-4d2a-9c3b-2f5e7d9a1b02", 2, 1);
        AppLauncher.settle(4000); // the server refuses stamps once the rally has ended
        assertTrue(Member.dialogTexts().contains("スタンプが見つかりませんでした。"));
        assertTrue(api.getGame(2L).toBlocking().value().prizes.isEmpty());
    }

    @Test
    public void theSearchAsksForWhatTheDeviceLacks() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // Built through a controller, not AppLauncher, so the test can pause and resume it once
        // the permission request is answered.
        ActivityController<StampRallyActivity> controller =
                Robolectric.buildActivity(StampRallyActivity.class, StampRallyActivity.newIntent(app, 1L)).setup();
        StampRallyActivity rally = controller.get();
        AppLauncher.settle(500);
        rally.findViewById(R.id.searchBeaconButton).performClick();
        // With Bluetooth off, the search asks the system to turn it on.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(rally).getNextStartedActivity().getAction());
        AppLauncher.settle(300);

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both location providers off gives the location dialog.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        rally.findViewById(R.id.searchBeaconButton).performClick();
        AppLauncher.settle(300);
        assertTrue(Member.dialogTexts().contains("位置情報がオフになっています。設定でオンにしてください。"));
        Member.tap(DialogInterface.BUTTON_POSITIVE);

        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        rally.findViewById(R.id.searchBeaconButton).performClick();
        Fragment fragment = rally.getSupportFragmentManager().findFragmentById(R.id.container);
        int no = PackageManager.PERMISSION_DENIED; // the user refuses
        // Answers the request the screen made with its own permissions, both refused, at request
        // code 0.
        fragment.onRequestPermissionsResult(0, shadowOf(rally).getLastRequestedPermission().requestedPermissions, new int[] {no, no});
        controller.pause().resume(); // the system's permission screen closes
        AppLauncher.settle(300);
        assertTrue(Member.dialogTexts().contains("ビーコンを探すには位置情報の許可が必要です。"));
        Member.tap(DialogInterface.BUTTON_POSITIVE);
        // The dialog's positive button opens this app's settings page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(rally).getNextStartedActivity().getAction());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        // Without BLE the dialog appears at launch, and closing it finishes the screen.
        StampRallyActivity noBle = (StampRallyActivity) AppLauncher.launch(StampRallyActivity.newIntent(app, 1L));
        assertTrue(Member.dialogTexts().contains("この端末はビーコンに対応していません。"));
        Member.tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue("no beacons, no rally", noBle.isFinishing());
    }

    /** Two of the rally's three stamps: its first prize is won. */
    private void winFirstPrize() {
        Beacons found = new Beacons();
        found.beacons = Arrays.asList(new ag.onsen.app.android.model.Beacon(RALLY_UUID, 1, 1),
                new ag.onsen.app.android.model.Beacon(RALLY_UUID, 1, 2));
        // Minors 1 and 2 are two of the three stamps, enough for the first prize.
        api.postBeacons(1L, found).toBlocking().value();
    }

    @Test
    public void wonGamesAreListedAndTheChosenOnesPrizePlaysInThePlayer() throws Exception {
        winFirstPrize();
        MainActivity main = (MainActivity) AppLauncher.launch(AppLauncher.launcherIntent());
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.nav_games, 0);
        GameListActivity games = (GameListActivity) AppLauncher.follow(main);
        assertTrue(AppLauncher.texts(games.getWindow().getDecorView()).contains("ゆうやけ特製ボイス"));

        PlaybackService service = games.getProgramDetailFragment().getPlaybackService();
        ((RecyclerView) games.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Member.pump(service, 1000);
        assertEquals(3, games.getSheetState()); // the player sheet opens on the game
        EventSummaryFragment summary = Member.find(games.getSupportFragmentManager(), EventSummaryFragment.class);
        List<String> shown = AppLauncher.texts(summary.getView());
        // The summary lists the game, its prize section and the prize won.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("ゆうやけ特製ボイス", "特典", "特製ボイス その1")));

        ToggleButton play = summary.getView().findViewById(R.id.playPauseToggle);
        play.performClick();
        Member.pump(service, 1500);
        assertEquals(21L, service.getCurrentItem().content.getId());
        // The player's current media item is the URL of the game's first prize.
        assertEquals(api.getGame(1L).toBlocking().value().prizes.get(0).mediaUrl.toString(),
                service.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(service.isPlaying());
        assertTrue("the playing prize is marked", play.isChecked());
    }

    @Test
    public void aPrizePlayedToItsEndEndsAsAnEpisodeDoes() throws Exception {
        winFirstPrize();
        GameListActivity games = (GameListActivity) AppLauncher.launch(new Intent(app, GameListActivity.class));
        PlaybackService service = games.getProgramDetailFragment().getPlaybackService();
        // Called directly, so the list's own rows are not needed.
        games.onGameSelected(0, api.getGame(1L).toBlocking().value()); // the list's tap on that game
        Member.pump(service, 1000);
        Member.find(games.getSupportFragmentManager(), EventSummaryFragment.class).getView()
                .findViewById(R.id.playPauseToggle).performClick();
        Member.pump(service, 1000);
        // Skips ahead, then six seconds of pumping let the rest of the prize run out.
        games.findViewById(R.id.forward10).performClick();
        Member.pump(service, 6000); // the 15 s prize runs out

        assertFalse(service.isPlaying());
        assertEquals(0, service.getPlayer().getCurrentPosition()); // back at its start
    }

    @Test
    public void aPrizeNoLongerDeliveredTellsThatItsTermEnded() throws Exception {
        GameListActivity games = (GameListActivity) AppLauncher.launch(new Intent(app, GameListActivity.class));
        // No prize was won here, so the list shows its empty text.
        assertTrue(AppLauncher.texts(games.getWindow().getDecorView()).contains("表示する項目はありません"));

        games.onGameSelected(0, api.getGame(2L).toBlocking().value()); // the list's tap on that game
        AppLauncher.settle(300);
        // Game 2's prize is no longer delivered, so choosing it shows the term-ended message
        // instead of playing.
        assertTrue(Member.dialogTexts().toString(), Member.dialogTexts().contains("公開期間が終了しました。"));
    }
}
