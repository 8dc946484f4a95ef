/*
 * Runs the main, playlist and fullscreen screens against the test server and checks the player
 * sheet and its PlaybackService. It also checks what playback sends to the API: listen records,
 * playlist edits, bookmarks, speed, sleep timer, membership prompts, maintenance and shared links.
 * Under Robolectric neither the main looper nor started services run on their own. pump therefore
 * advances the looper in 20 ms steps while sleeping real time for network threads, and deliver
 * hands recorded start intents to the bound service. The service field must be set from the screen
 * before deliver forwards anything.
 */
package ag.onsen.app.android.player;

import ag.onsen.app.android.StandIn;
import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.Bookmark;
import ag.onsen.app.android.model.PlayedEpisode;
import ag.onsen.app.android.model.Receipt;
import ag.onsen.app.android.model.RemotePlaylist;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.pref.UserPrefSpotRepository;
import ag.onsen.app.android.ui.activity.FullscreenPlayerActivity;
import ag.onsen.app.android.ui.activity.MainActivity;
import ag.onsen.app.android.ui.activity.PlaylistActivity;
import ag.onsen.app.android.ui.activity.SplashActivity;
import ag.onsen.app.android.ui.cache.EpisodePlaylistCache;
import ag.onsen.app.android.ui.fragment.ProgramDetailFragment;
import ag.onsen.app.android.ui.fragment.ProgramSummaryFragment;
import ag.onsen.app.android.ui.fragment.SleepTimerDialogFragment;
import ag.onsen.app.android.ui.service.PlaybackService;
import ag.onsen.app.android.ui.sleeptimer.SleepTimerManager;
import ag.onsen.app.android.ui.util.Bookmarks;
import ag.onsen.app.android.ui.view.dialog.MaintenanceDialog;
import ag.onsen.app.android.util.UserUtil;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.kennyc.view.MultiStateView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import launcher.AppLauncher;
import onsen.player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player sheet, the playback service and what they send to the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * The tests read the API base URL from standIn.server and drive it directly, as with
     * setMaintenance.
     */
    @Rule
    public StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The service the screen under test is bound to. deliver forwards intents only while it is
     * set, so every test sets it as soon as its screen exists.
     */
    private PlaybackService service;

    /** Signs the seed user in as the sign-in screen does: the token, then the account type it keeps. */
    private void signIn(boolean paid) {
        UserUtil.saveCredential(app, standIn.signIn(app)); // as AuthFragment does with the token
        if (paid) { // the test's own purchase; the app's billing stand-in stays unpaid
            // The receipt is posted and awaited before the user is read back, so a paid user's
            // saved UserPref already reflects the purchase.
            ApiClient.getApiService().postReceipt(new Receipt("{\"orderId\":\"t-1\"}", "sig", 0)).toBlocking().value();
        }
        UserPrefSpotRepository.save(app, UserPref.fromUser(ApiClient.getApiService().getCurrentUser().toBlocking().value()));
    }

    private MainActivity openProgram(long id) throws Exception {
        // The launcher intent goes through the app's normal first screen. For a guest that screen
        // is the tutorial, whose skip leads to main.
        Activity first = AppLauncher.launch(AppLauncher.launcherIntent());
        if (first.findViewById(R.id.skipButton) != null) { // a guest's first start: the tutorial
            first.findViewById(R.id.skipButton).performClick();
            first = AppLauncher.follow(first);
        }
        MainActivity main = (MainActivity) first;
        // Taken before openProgram, so the start intents sent while the programme loads reach the
        // service during pump.
        service = main.getProgramDetailFragment().getPlaybackService();
        main.openProgram(id, null);
        MultiStateView state = main.findViewById(R.id.playerFragment).findViewById(R.id.multiStateView);
        // The first pump lets the load begin. until then waits out the loading state, whether it
        // ends in content or in error, and the last pump lets the rows bind.
        pump(300);
        until(() -> state.getViewState() != MultiStateView.VIEW_STATE_LOADING);
        pump(500);
        return main;
    }

    /** Android runs each startService intent in the service; here the host hands them over. */
    private void deliver() {
        Intent next;
        // Each call drains the whole queue, so intents for other services are dropped rather than
        // kept for later.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            // bindService is recorded too, without an action: binding runs no onStartCommand
            if (service != null && next.getAction() != null && next.getComponent() != null
                    && PlaybackService.class.getName().equals(next.getComponent().getClassName())) {
                // The bound instance is called directly with flags 0 and start id 1, in the order
                // the intents were recorded.
                service.onStartCommand(next, 0, 1);
            }
        }
    }

    /** Lets network threads and the main looper run, with the clock (and the player) moving in step. */
    private void pump(long millis) throws InterruptedException {
        // Real time and looper time advance together, 20 ms per turn, so pump(300) runs about 15
        // turns. The do-while runs at least once even for 0.
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            deliver();
        } while (System.currentTimeMillis() < end);
    }

    /** Pumps until the condition holds (or 10 s have passed: the assertion that follows reports it). */
    private void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before each pump. When the 10 s run out the loop just stops,
        // and the caller's next assertion reports the failure.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            pump(50);
        }
    }

    private static List<TextView> find(View view, String text, List<TextView> found) {
        // A match must equal the text exactly and be shown, so views that exist but are hidden do
        // not count. The search is depth-first in child order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
        return found;
    }

    /** Scrolls the list until a row shows the text, and returns that row. */
    private View row(RecyclerView list, String text) throws Exception {
        // The list is checked before each scroll, to positions 0, 1, 2 and so on, so at most
        // itemCount scrolls are tried. findContainingItemView maps the matched TextView to its
        // row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            List<TextView> found = find(list, text, new ArrayList<>());
            if (!found.isEmpty()) {
                return list.findContainingItemView(found.get(0));
            }
            list.scrollToPosition(i);
            pump(60);
        }
        throw new AssertionError("no row shows " + text);
    }

    private RecyclerView summary(Activity main) {
        return main.findViewById(R.id.playerFragment).findViewById(R.id.recyclerView);
    }

    /** Taps the row or button that shows the text (the nearest clickable view holding it). */
    private void tap(View root, String text) throws Exception {
        List<TextView> found = find(root, text, new ArrayList<>());
        assertFalse(text + " not in " + AppLauncher.texts(root), found.isEmpty());
        // The first match in tree order is used when the text appears more than once.
        View view = found.get(0);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        pump(300);
    }

    /** Opens the player's playback settings and taps the entries, in order. */
    private void settings(ProgramDetailFragment detail, String... entries) throws Exception {
        detail.getView().findViewById(R.id.showPlaybackSetting).performClick();
        pump(500);
        for (String entry : entries) {
            // The dialog is looked up again for every entry, so an entry that appears only after
            // the previous tap, such as a bookmark's time after ブックマーク, is found.
            tap(((DialogFragment) detail.getChildFragmentManager().findFragmentByTag("PlaybackSettingDialog")).getView(), entry);
        }
    }

    private List<String> dialogTexts() {
        return AppLauncher.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private List<Long> serverPlaylist() {
        List<Long> ids = new ArrayList<>();
        // The server's order is kept, and the tests compare it with List.of, so order matters.
        for (RemotePlaylist entry : ApiClient.getApiService().getPlaylistDefault().toBlocking().value().episodes) {
            ids.add(entry.id);
        }
        return ids;
    }

    /** The playlist screen, its first entry tapped: the sheet plays the user's playlist. */
    private PlaylistActivity playPlaylist() throws Exception {
        ApiClient.getApiService().addPlaylistItem(212L).toBlocking().value(); // after the seed's 111
        // The playlist holds 111 and then 212. Tapping 第11回 plays from the first entry with 212
        // next.
        PlaylistActivity screen = (PlaylistActivity) AppLauncher.launch(PlaylistActivity.createIntent(app));
        service = screen.getProgramDetailFragment().getPlaybackService();
        tap(screen.findViewById(R.id.recyclerView), "第11回");
        // State 3 is the player's ready state.
        until(() -> service.getPlayer().getPlaybackState() == 3);
        return screen;
    }

    /** Episode 611 of programme 6 at 20 s, as the share sheet writes it (c: the episode id in Base64). */
    private static final Uri SHARED = Uri.parse("https://share.radio.example/program/sanpo?p=6&c=NjEx&t=20");

    /** Answers 続きから when the sheet asks about the shared position; the episode plays from there. */
    private void resumeShared() throws Exception {
        // The question is shown asynchronously, hence the wait. The position is accepted in a
        // 20–23 s window because playback runs on while until returns.
        until(() -> asking() != null);
        tap(asking().getWindow().getDecorView(), "続きから");
        until(() -> service.getCurrentItem() != null && service.getPlayer().getCurrentPosition() >= 20_000);
        assertEquals(611L, service.getCurrentItem().content.getId());
        long position = service.getPlayer().getCurrentPosition();
        assertTrue("at " + position, position >= 20_000 && position < 23_000);
    }

    /** The dialog on screen that offers 続きから, or null. */
    private static Dialog asking() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing count, because the shown-dialog list also holds dialogs
            // that were closed since.
            if (dialog.isShowing() && !find(dialog.getWindow().getDecorView(), "続きから", new ArrayList<>()).isEmpty()) {
                return dialog;
            }
        }
        return null;
    }

    private PlayedEpisode listened(long ongenId) {
        // The server is asked afresh on each call, so until can poll it. The tests look up 50111
        // after playing 第11回, 50110 after 第10回, and 50112 after 第12回.
        for (PlayedEpisode played : ApiClient.getApiService().getCurrentUser().toBlocking().value().getPlayedEpisodes()) {
            if (played.getId() == ongenId) {
                return played;
            }
        }
        return null;
    }

    @Test
    public void openingAProgramShowsItsPublishedEpisodesInThePlayerSheet() throws Exception {
        signIn(false);
        MainActivity main = openProgram(1L);

        assertEquals(3, main.getSheetState()); // expanded
        assertTrue(AppLauncher.texts(main.findViewById(R.id.playerFragment)).contains("月曜ゆうやけラジオ"));
        for (String episode : new String[] {"第12回", "第11回", "第10回"}) {
            // Every published episode's row carries its own play toggle.
            assertNotNull(row(summary(main), episode).findViewById(R.id.playPauseToggle));
        }
    }

    @Test
    public void playingAnEpisodeStreamsItAndTheMiniPlayerPausesItAndSendsTheListenRecord() throws Exception {
        signIn(false);
        MainActivity main = openProgram(1L);

        row(summary(main), "第11回").findViewById(R.id.playPauseToggle).performClick();
        // Ready alone is not enough: the position must also have moved, so playback has really
        // begun.
        until(() -> service.getPlayer().getPlaybackState() == 3 && service.getPlayer().getCurrentPosition() > 0);

        assertEquals("第11回", service.getCurrentItem().content.getTitle());
        // The media URI is the server's base URL plus the episode's m3u8 path, so the stream comes
        // from the test server.
        assertEquals(standIn.server.getBaseUrl() + "media/episodes/111.m3u8",
                service.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(service.isPlaying());
        assertEquals(3, service.getPlayer().getPlaybackState()); // ready: the stream opened
        assertTrue(service.getPlayer().getCurrentPosition() > 0);

        main.onBackPressed(); // the sheet collapses to the mini player
        pump(500);
        // Back collapses the sheet to state 4, and the mini player then shows the playing episode.
        assertEquals(4, main.getSheetState());
        View mini = main.findViewById(R.id.miniPlayerFragment);
        assertTrue(AppLauncher.texts(mini).contains("第11回"));

        mini.findViewById(R.id.miniPlayPauseButton).performClick();
        until(() -> listened(50111) != null && !service.isPlaying()); // the record and the pause land in either order
        assertFalse(service.isPlaying());
        PlayedEpisode record = listened(50111);
        assertNotNull(record);
        // The stop time is sent in whole seconds: a position of 12,345 ms gives "12".
        assertEquals(String.valueOf(service.getPlayer().getCurrentPosition() / 1000), record.getTimeStop());

        // dragging the mini player up, with a finger's small sideways wobble, opens the sheet
        View sheet = main.findViewById(R.id.playerFragment);
        ViewGroup coordinator = (ViewGroup) sheet.getParent();
        // The drag starts at the middle of the mini player at the sheet's top. It moves up 20 px
        // every 10 ms for 30 steps, which is 600 px, while x alternates between +0 and +3 px, and
        // it ends 600 px above the start.
        float x = sheet.getWidth() / 2f, y = sheet.getTop() + mini.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        coordinator.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 30; i++) {
            coordinator.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + (i % 2) * 3, y - i * 20, 0));
        }
        coordinator.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, x, y - 600, 0));
        pump(1000);
        assertEquals(3, main.getSheetState());
    }

    @Test
    public void theShareAndLinkSheetsOverThePlayerCloseWhenTheScreenIsRebuilt() throws Exception {
        signIn(false);
        MainActivity main = openProgram(1L);
        row(summary(main), "第11回").findViewById(R.id.playPauseToggle).performClick();
        until(() -> service.isPlaying());

        ProgramDetailFragment detail = main.getProgramDetailFragment();
        main.findViewById(R.id.playerView).findViewById(R.id.shareContent).performClick();
        // The summary page's action is called directly instead of tapping its button. Together
        // with the share tap just before, two bottom sheets are open before the rotation.
        for (Fragment page : detail.getChildFragmentManager().getFragments()) {
            if (page instanceof ProgramSummaryFragment) {
                ((ProgramSummaryFragment) page).onAction(3); // the header's SNS button
            }
        }
        pump(500);
        assertEquals(2, sheets(detail).size());

        main = (MainActivity) AppLauncher.rotate(main); // a rotation
        // The rebuilt screen has a new ProgramDetailFragment, and none of its nested fragments may
        // be a bottom sheet.
        assertTrue(sheets(main.getProgramDetailFragment()).isEmpty());
    }

    private static List<Fragment> sheets(Fragment parent) {
        List<Fragment> sheets = new ArrayList<>();
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (fragment instanceof BottomSheetDialogFragment) {
                sheets.add(fragment);
            }
            // The search recurses into every child fragment manager, so sheets nested under pages
            // are counted too.
            sheets.addAll(sheets(fragment));
        }
        return sheets;
    }

    @Test
    public void anEpisodePlayedToItsEndIsRecordedAsListened() throws Exception {
        signIn(false);
        MainActivity main = openProgram(1L);
        row(summary(main), "第10回").findViewById(R.id.playPauseToggle).performClick();
        pump(1000);

        View player = main.findViewById(R.id.playerView);
        for (int i = 0; i < 3; i++) { // +10 s three times: the 30 s stream ends
            player.findViewById(R.id.forward10).performClick();
        }
        until(() -> listened(50110) != null);

        assertFalse(service.isPlaying());
        PlayedEpisode record = listened(50110);
        assertNotNull(record);
        // An episode played to its end is recorded with the stop time "-1" and marked watched.
        assertEquals("-1", record.getTimeStop());
        assertTrue(record.isWatched());
    }

    @Test
    public void addingAnEpisodeFromTheProgramSheetPutsItOnTheServerPlaylist() throws Exception {
        signIn(false);
        MainActivity main = openProgram(1L);

        row(summary(main), "第12回").findViewById(R.id.addToPlaylist).performClick();
        // Both the server list and the local cache are awaited, since they update separately.
        until(() -> serverPlaylist().size() == 2 && EpisodePlaylistCache.isOnPlaylist(112L, false));

        assertEquals(List.of(111L, 112L), serverPlaylist());
        assertTrue(EpisodePlaylistCache.isOnPlaylist(112L, false));
    }

    @Test
    public void thePlaylistScreenListsTheServerPlaylistAndSavesWhatEditingRemoves() throws Exception {
        signIn(false);
        ApiClient.getApiService().addPlaylistItem(212L).toBlocking().value();
        PlaylistActivity screen = (PlaylistActivity) AppLauncher.launch(PlaylistActivity.createIntent(app));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        List<String> shown = AppLauncher.texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("月曜ゆうやけラジオ", "第11回", "火曜のしおさい通信", "第12回")));

        screen.findViewById(R.id.rightToolbarText).performClick(); // 編集
        pump(800);
        // 第11回 is marked and the marked rows are removed. The toolbar's second press must then ask
        // whether to save, and はい sends the change.
        row(list, "第11回").findViewById(R.id.imageMarkDelete).performClick();
        screen.findViewById(R.id.textRemoveSelected).performClick();
        screen.findViewById(R.id.rightToolbarText).performClick(); // 完了
        pump(300);
        assertTrue(dialogTexts().contains("編集中の内容を保存しますか？"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "はい");
        // The server keeps only 212, and the row for 第11回 is gone from the list.
        until(() -> serverPlaylist().size() == 1);

        assertEquals(List.of(212L), serverPlaylist());
        assertFalse(AppLauncher.texts(list).contains("第11回"));
    }

    @Test
    public void playingThePlaylistPlaysItsEpisodesInTurnAndTheSettingsSkipBetweenThem() throws Exception {
        signIn(false);
        PlaylistActivity screen = playPlaylist();
        View sheet = screen.findViewById(R.id.playerFragment);

        // Both playlist entries are queued in the service, and the tapped first one is playing.
        assertEquals(2, service.getPlaylist().size());
        assertEquals(111L, service.getCurrentItem().content.getId());
        assertTrue(service.isPlaying());
        assertTrue(AppLauncher.texts(sheet).contains("プレイリスト"));

        for (int i = 0; i < 3; i++) { // to the end of the first: the next one follows
            sheet.findViewById(R.id.forward10).performClick();
        }
        until(() -> listened(50111) != null);
        // Reaching the end of 111 records it as finished and moves on to 212 without stopping.
        assertEquals(212L, service.getCurrentItem().content.getId());
        assertTrue(service.isPlaying());
        assertEquals("-1", listened(50111).getTimeStop());

        settings(screen.getProgramDetailFragment(), "前の回へ");
        assertEquals(111L, service.getCurrentItem().content.getId());
        // Going back to the previous episode also moves the player to media item 0, the first
        // queued entry.
        assertEquals(0, service.getPlayer().getCurrentMediaItemIndex());
        settings(screen.getProgramDetailFragment(), "次の回へ");
        assertEquals(212L, service.getCurrentItem().content.getId());

        // the sheet's playlist tab
        row(sheet.findViewById(R.id.recyclerView), "月曜ゆうやけラジオ").findViewById(R.id.playPauseToggle).performClick();
        pump(500);
        // Tapping the row of 月曜ゆうやけラジオ in the sheet's playlist tab switches back to its episode,
        // 111.
        assertEquals(111L, service.getCurrentItem().content.getId());
        assertTrue(service.isPlaying());
    }

    @Test
    public void theFullscreenPlayerShowsThePlayingEpisodeAndItsNextEntrySkipsForward() throws Exception {
        signIn(false);
        PlaylistActivity screen = playPlaylist();

        screen.getProgramDetailFragment().getView().findViewById(R.id.toggleFullscreenImage).performClick();
        Activity full = AppLauncher.follow(screen);
        assertTrue(full instanceof FullscreenPlayerActivity);
        View player = full.findViewById(R.id.playerView); // a tap brings back the hidden controls
        long now = SystemClock.uptimeMillis();
        // The controls are hidden when the screen opens. A down and up pair at (5, 5) brings them
        // back so their texts can be read.
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        pump(200);
        List<String> shown = AppLauncher.texts(full.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("月曜ゆうやけラジオ", "第11回")));

        full.findViewById(R.id.showPlaybackSetting).performClick();
        pump(500);
        tap(((DialogFragment) ((FullscreenPlayerActivity) full).getSupportFragmentManager()
                .findFragmentByTag("PlaybackSettingDialog")).getView(), "次の回へ");
        // Here the settings dialog sits in the activity's own fragment manager, not under the
        // detail fragment, and 次の回へ moves to 212 with its programme title shown.
        assertEquals(212L, service.getCurrentItem().content.getId());
        assertTrue(AppLauncher.texts(full.getWindow().getDecorView()).contains("火曜のしおさい通信"));
    }

    @Test
    public void bookmarksAddedFromThePlayerAreListedInTheSettingsAndPlayFromTheirTime() throws Exception {
        // A paid account is needed for bookmarks, as the free-account test shows.
        signIn(true);
        MainActivity main = openProgram(1L);
        ProgramDetailFragment detail = main.getProgramDetailFragment();
        row(summary(main), "第12回").findViewById(R.id.playPauseToggle).performClick();
        pump(1500);
        View player = detail.getView();

        player.findViewById(R.id.addBookmarkImage).performClick();
        assertEquals("ブックマークしました", ShadowToast.getTextOfLatestToast());
        List<Bookmark> saved = Bookmarks.findBookmarks(112L);
        assertEquals(1, saved.size());
        // The time is compared as seconds: a bookmark at 1 s accepts positions from 1000 to 1999
        // ms.
        long second = saved.get(0).realmGet$time();

        player.findViewById(R.id.forward10).performClick();
        settings(detail, "ブックマーク", saved.get(0).timeAsReadable());
        long position = service.getPlayer().getCurrentPosition(); // back from past 10 s
        assertTrue(position + " for " + second, position >= second * 1000 && position < second * 1000 + 1000);

        for (int i = 0; i < 3; i++) { // two more at other times fill the three places, then one too many
            // Each turn moves 10 s on before adding, so no two bookmarks share a time. The first
            // two additions reach three bookmarks and the third is refused.
            player.findViewById(R.id.forward10).performClick();
            player.findViewById(R.id.addBookmarkImage).performClick();
        }
        assertEquals("ブックマークの上限に達しました", ShadowToast.getTextOfLatestToast());
        assertEquals(3, Bookmarks.findBookmarks(112L).size());

        settings(detail, "ブックマーク");
        ((DialogFragment) detail.getChildFragmentManager().findFragmentByTag("PlaybackSettingDialog")).getView()
                .findViewById(R.id.imgDelete).performClick();
        // The first delete icon in the bookmark list is clicked, which leaves two bookmarks.
        assertEquals("ブックマークを削除しました", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Bookmarks.findBookmarks(112L).size());
    }

    @Test
    public void theSpeedChosenInTheSettingsDrivesThePlayerUntilAnotherEpisodeStarts() throws Exception {
        signIn(false);
        MainActivity main = openProgram(1L);
        row(summary(main), "第12回").findViewById(R.id.playPauseToggle).performClick();
        pump(1000);

        settings(main.getProgramDetailFragment(), "再生速度", "1.5");
        // The chosen speed reaches the player's playback parameters exactly.
        assertEquals(1.5f, service.getPlayer().getPlaybackParameters().speed, 0f);

        row(summary(main), "第11回").findViewById(R.id.playPauseToggle).performClick();
        pump(500);
        // Starting another episode resets the speed to 1.0.
        assertEquals(1.0f, service.getPlaybackSpeed(), 0f);
    }

    @Test
    public void theSleepTimerPausesPlaybackWhenItsAlarmGoesOff() throws Exception {
        signIn(false);
        MainActivity main = openProgram(1L);
        row(summary(main), "第12回").findViewById(R.id.playPauseToggle).performClick();
        pump(1000);
        // The mini player is read from the detail fragment's child manager, where sleepTimer shows
        // the dialog.
        Fragment mini = main.getProgramDetailFragment().getChildFragmentManager().findFragmentById(R.id.miniPlayerFragment);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        // Nothing in the app opens the dialog; it reports to the mini player, its listener.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // With exact alarms refused, confirming the dialog only asks for the permission, and no
        // alarm is scheduled.
        sleepTimer(mini, 0, 30);
        assertTrue(dialogTexts().contains("スリープタイマーを使うにはアラームの許可が必要です。"));
        assertEquals(null, shadowOf(alarms).peekNextScheduledAlarm());

        ShadowAlarmManager.setCanScheduleExactAlarms(true); // the user allows exact alarms
        sleepTimer(mini, 0, 30);
        assertTrue(SleepTimerManager.isTimerRunning(app));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // 0 h 30 min gives an alarm 30 × 60,000 = 1,800,000 ms ahead. The 5 s tolerance covers the
        // time the test itself takes.
        assertEquals(30 * 60_000, alarm.triggerAtTime - System.currentTimeMillis(), 5_000);
        assertTrue(service.isPlaying());

        // Firing the alarm pauses playback and clears the running timer.
        shadowOf(alarms).fireAlarm(alarm);
        pump(500);
        assertFalse(service.isPlaying());
        assertFalse(SleepTimerManager.isTimerRunning(app));
    }

    private void sleepTimer(Fragment mini, int hour, int minute) throws Exception {
        // Shown under the mini player's child manager so the dialog's result reaches that
        // fragment. The picker is then set, and the positive button confirms.
        SleepTimerDialogFragment.newInstance().show(mini.getChildFragmentManager(), "sleep");
        pump(300);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.timePicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(300);
    }

    @Test
    public void aGuestIsAskedToLogInForThePlaylistAndKeepsListenRecordsOnTheDevice() throws Exception {
        MainActivity main = openProgram(1L); // not signed in

        row(summary(main), "第12回").findViewById(R.id.addToPlaylist).performClick();
        pump(300);
        // A guest adding to the playlist gets the members-only prompt instead.
        assertTrue(dialogTexts().contains("会員限定の機能です。ログインしてください。"));

        row(summary(main), "第12回").findViewById(R.id.playPauseToggle).performClick();
        pump(1000);
        main.getProgramDetailFragment().getView().findViewById(R.id.playPauseImage).performClick();
        pump(500);
        assertFalse(service.isPlaying());
        // For a guest the pause keeps the listen record on the device. Only the one for 第12回 is
        // kept.
        List<Long> kept = new ArrayList<>();
        for (PlayedEpisode played : UserUtil.getPlayedEpisodes()) {
            kept.add(played.getId());
        }
        assertEquals(List.of(50112L), kept);
    }

    @Test
    public void aFreeAccountGetsThePremiumPromptForPremiumEpisodesAndBookmarks() throws Exception {
        signIn(false);
        MainActivity main = openProgram(4L);

        // In programme 4, 第10回 is premium. A free account's tap must leave the toggle unchecked
        // and the service with no current item.
        ToggleButton play = row(summary(main), "第10回").findViewById(R.id.playPauseToggle); // premium
        play.performClick();
        pump(300);
        assertTrue(dialogTexts().contains("プレミアム会員限定です。"));
        assertFalse(play.isChecked());
        assertEquals(null, service.getCurrentItem());

        main.openProgram(1L, null);
        pump(1500);
        row(summary(main), "第12回").findViewById(R.id.playPauseToggle).performClick();
        pump(1000);
        main.getProgramDetailFragment().getView().findViewById(R.id.addBookmarkImage).performClick();
        pump(300);
        // A bookmark from a free account gets the same premium prompt, and nothing is stored for
        // 112.
        assertTrue(dialogTexts().contains("プレミアム会員限定です。"));
        assertTrue(Bookmarks.findBookmarks(112L).isEmpty());
    }

    @Test
    public void anUnknownProgramShowsTheErrorStateAndMaintenanceStopsPlayback() throws Exception {
        signIn(false);
        MainActivity main = openProgram(99L);
        MultiStateView state = main.findViewById(R.id.playerFragment).findViewById(R.id.multiStateView);
        // Programme 99 is expected to be unknown, so the sheet's load ends in the error state.
        assertEquals(MultiStateView.VIEW_STATE_ERROR, state.getViewState());

        main.openProgram(1L, null);
        pump(1500);
        row(summary(main), "第12回").findViewById(R.id.playPauseToggle).performClick();
        pump(1000);
        // Maintenance is switched on only after playback starts. The pause then sends a listen
        // record, the maintenance answer opens the dialog, and the player drops to state 1.
        standIn.server.setMaintenance("メンテナンス中", "ただいまメンテナンス中です");
        main.findViewById(R.id.miniPlayerFragment).findViewById(R.id.miniPlayPauseButton).performClick();
        // the listen record meets the maintenance answer
        until(() -> main.getSupportFragmentManager().findFragmentByTag(MaintenanceDialog.class.getSimpleName()) != null);
        assertEquals(1, service.getPlayer().getPlaybackState()); // idle: stopped
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(MaintenanceDialog.class.getSimpleName()));
    }

    @Test
    public void aSharedLinkPlaysItsEpisodeFromTheSharedTime() throws Exception {
        signIn(false);
        // The link is opened through SplashActivity as a VIEW intent, and the main screen it leads
        // to is returned by launch.
        MainActivity main = (MainActivity) AppLauncher.launch(new Intent(Intent.ACTION_VIEW, SHARED).setClass(app, SplashActivity.class));
        service = main.getProgramDetailFragment().getPlaybackService();
        resumeShared();
    }

    @Test
    public void aSharedLinkOpenedWhileTheMainScreenRunsShowsItsProgramAndAsks() throws Exception {
        signIn(false);
        // setup runs the whole lifecycle to resumed, and programme 1 is then opened before the
        // link arrives.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(app)).setup();
        MainActivity main = controller.get();
        service = main.getProgramDetailFragment().getPlaybackService();
        main.openProgram(1L, null);
        pump(1500);

        // the link is opened in another app: the stopped single-task screen gets it and comes back
        controller.pause().stop().newIntent(MainActivity.createContentIntent(app, SHARED, false)).restart().resume();
        // The intent arrives while the screen is stopped, so the switch of programme and the
        // question happen on restart and resume.
        resumeShared();
        // The sheet now shows the shared programme's title instead of programme 1's.
        assertTrue(AppLauncher.texts(main.findViewById(R.id.playerFragment)).contains("週末さんぽ日和"));
    }

    @Test
    public void aSharedProgrammeArrivingBeforeThePlayerServiceIsBoundIsShownOnceItIs() throws Exception {
        signIn(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createContentIntent(app, SHARED, false)).create().start();
        // Only create and start have run, so the programme loads while no service is bound.
        pump(1500); // the programme arrives; the sheet binds the service only on resume
        controller.postCreate(null).resume().visible();
        // The service is read only after resume, once the sheet has bound it.
        service = controller.get().getProgramDetailFragment().getPlaybackService();
        resumeShared();
    }
}
