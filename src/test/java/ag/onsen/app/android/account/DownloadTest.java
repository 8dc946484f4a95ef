package ag.onsen.app.android.account;

import ag.onsen.app.android.StandIn;
import ag.onsen.app.android.bus.DownloadProgressEvent;
import ag.onsen.app.android.model.Download;
import ag.onsen.app.android.model.DownloadedFile;
import ag.onsen.app.android.model.PlayedEpisode;
import ag.onsen.app.android.ui.activity.AuthActivity;
import ag.onsen.app.android.ui.activity.DownloadListActivity;
import ag.onsen.app.android.ui.activity.MainActivity;
import ag.onsen.app.android.ui.activity.TutorialActivity;
import ag.onsen.app.android.ui.fragment.MyPageFragment;
import ag.onsen.app.android.ui.fragment.ProgramSummaryFragment;
import ag.onsen.app.android.ui.service.FileDownloadService;
import ag.onsen.app.android.ui.service.PlaybackService;
import ag.onsen.app.android.ui.util.Downloads;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import launcher.AppLauncher;
import onsen.player.R;

import static ag.onsen.app.android.account.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * EventBus delivers on the posting thread, which need not be the test thread, so the list has
     * to accept adds while it is being read.
     */
    private final List<DownloadProgressEvent> progress = new CopyOnWriteArrayList<>();
    private MainActivity main;

    /**
     * With no thread mode given, the event is delivered on the poster's thread. This subscriber is
     * registered only around the first test's download.
     */
    @Subscribe
    public void onProgress(DownloadProgressEvent event) {
        progress.add(event);
    }

    @Test
    public void downloadingAnEpisodeStoresItsFileAndTheListDeletesIt() throws Exception {
        signIn(standIn, app);
        // Registering after sign-in, and unregistering before the checks, limits the collected
        // events to this one download.
        EventBus.getDefault().register(this);
        View row = episodeRow(openProgram(1L), 0);
        row.findViewById(R.id.downloadButton).performClick();
        AppLauncher.settle(1000);
        runStartedServices(FileDownloadService.class);
        AppLauncher.settle(2000);
        EventBus.getDefault().unregister(this);

        List<Download> downloads = api().getDownloads().toBlocking().value();
        assertEquals(1, downloads.size());
        // The Realm row is looked up by the server's download id, so both records must share that
        // id.
        DownloadedFile file = downloadedFile(downloads.get(0).realmGet$id());
        assertEquals(2, file.realmGet$downloadStatus());
        File stored = new File(file.realmGet$filePath());
        DownloadProgressEvent last = progress.get(progress.size() - 1);
        // The last event must report the whole file: total and downloaded bytes both equal the
        // stored length, for example 1000 of 1000 for a 1000-byte file.
        assertEquals(stored.length(), last.totalBytes);
        assertEquals(stored.length(), last.downloadedBytes);
        // the progress notification's channel exists, as startForeground needs from O on
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(app.getString(R.string.notification_channel_download_id)));
        ImageView button = row.findViewById(R.id.downloadButton);
        // The drawable is compared by the resource id it was created from, which the Robolectric
        // shadow records.
        assertEquals(R.drawable.icon_download_ok, shadowOf(button.getDrawable()).getCreatedFromResId());

        // Listened to elsewhere: the list marks it played.
        api().postPlayedEpisode(downloads.get(0).getEpisode().getOngenId(), "30").toBlocking().value();
        Activity list = AppLauncher.launch(DownloadListActivity.createIntent(app));
        assertTrue(AppLauncher.texts(list.getWindow().getDecorView()).contains("月曜ゆうやけラジオ"));
        assertTrue(list.findViewById(R.id.rlContain).isSelected());
        tap(list.findViewById(R.id.deleteText));
        confirm();
        AppLauncher.settle(1000);
        // Deleting from the list must remove the download in three places: the server's list, the
        // file on disk and the Realm row.
        assertTrue(api().getDownloads().toBlocking().value().isEmpty());
        assertFalse(stored.exists());
        assertNull(downloadedFile(downloads.get(0).realmGet$id()));
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    @Test
    public void cancellingAQueuedDownloadResetsItWithoutAFile() throws Exception {
        signIn(standIn, app);
        RecyclerView episodes = openProgram(2L);
        // The first download starts. The second is clicked while the first is still running, so it
        // waits in the queue, and its second click cancels it.
        episodeRow(episodes, 0).findViewById(R.id.downloadButton).performClick();
        AppLauncher.settle(500);
        View second = episodeRow(episodes, 1);
        second.findViewById(R.id.downloadButton).performClick();
        AppLauncher.settle(500);
        second.findViewById(R.id.downloadButton).performClick(); // while it waits: cancel
        AppLauncher.settle(300);
        runStartedServices(FileDownloadService.class);
        AppLauncher.settle(2000);

        List<Download> downloads = api().getDownloads().toBlocking().value();
        assertEquals(2, downloadedFile(downloads.get(0).realmGet$id()).realmGet$downloadStatus());
        DownloadedFile cancelled = downloadedFile(downloads.get(1).realmGet$id());
        // The cancelled row is kept rather than deleted, but reset to status 0 with no file path;
        // the directory holds just the first download's file.
        assertEquals(0, cancelled.realmGet$downloadStatus());
        assertNull(cancelled.realmGet$filePath());
        assertEquals(1, DownloadedFile.getDownloadDirectory(app).listFiles().length);
    }

    @Test
    public void aGuestIsAskedToSignInAndAFullListOffersTheDownloadList() throws Exception {
        // Without signIn the app runs as a guest, so the download click asks for sign-in and
        // leaves Realm with no downloads.
        RecyclerView episodes = openProgram(1L);
        episodeRow(episodes, 0).findViewById(R.id.downloadButton).performClick();
        AppLauncher.settle(1000);
        assertTrue(dialogText().contains(app.getString(R.string.Dialog_Guest_Use_Download)));
        confirm();
        assertEquals(AuthActivity.class.getName(), nextStartedActivity(main));
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, Downloads.countDownloads(realm));
        realm.close();

        signIn(standIn, app);
        for (long episodeId : new long[] {111, 110, 212, 211, 210, 312, 311, 512, 511, 510}) {
            api().postDownload(episodeId).toBlocking().value();
        }
        episodeRow(episodes, 0).findViewById(R.id.downloadButton).performClick();
        AppLauncher.settle(1000);
        assertTrue(dialogText().contains(app.getString(R.string.Dialog_DownloadEpisodeError_Message)));
        confirm();
        assertEquals(DownloadListActivity.class.getName(), nextStartedActivity(main));
        // The refused click adds nothing: the server still holds exactly ten.
        assertEquals(10, api().getDownloads().toBlocking().value().size());
    }

    @Test
    public void aDownloadedEpisodePlaysFromItsFileInMyPage() throws Exception {
        signIn(standIn, app);
        episodeRow(openProgram(5L), 0).findViewById(R.id.downloadButton).performClick();
        AppLauncher.settle(1000);
        // After the started services run, the pager moves to its second page, where MyPageFragment
        // sits, so the finished download shows there.
        runStartedServices(FileDownloadService.class);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppLauncher.settle(2000);
        RecyclerView myPage = find(main.getSupportFragmentManager(), MyPageFragment.class).getView().findViewById(R.id.recyclerView);
        assertTrue(AppLauncher.texts(myPage).contains("第12回"));
        myPage.findViewById(R.id.stateImage).performClick(); // the download row's play
        PlaybackService service = main.getProgramDetailFragment().getPlaybackService();
        // Robolectric only records started services, so this loop drains all of them and runs the
        // ones with an action by hand.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (next.getAction() != null) { // the play the sheet asks for; Android runs it in the bound service
                service.onStartCommand(next, 0, 1);
            }
        }
        AppLauncher.settle(3000);
        // The player's current item must point at the single file in the download directory.
        assertEquals(DownloadedFile.getDownloadDirectory(app).listFiles()[0].getPath(),
                service.getPlayer().getCurrentMediaItem().localConfiguration.uri.getPath());
        PlayedEpisode played = api().getCurrentUser().toBlocking().value().getPlayedEpisodes().get(0);
        assertEquals(50512L, played.getId()); // the file played to its end
        assertEquals("-1", played.getTimeStop());
    }

    /** Starts the app and opens the program in the player sheet; answers its episode list. */
    private RecyclerView openProgram(long programId) throws Exception {
        // A guest's first start lands on the tutorial. Skipping it reaches MainActivity, which the
        // tests later read through main.
        Activity screen = AppLauncher.launch(AppLauncher.launcherIntent());
        if (screen instanceof TutorialActivity) { // a guest's first start
            screen.findViewById(R.id.skipButton).performClick();
            screen = AppLauncher.follow(screen);
        }
        main = (MainActivity) screen;
        main.openProgram(programId, null);
        AppLauncher.settle(2000);
        return find(main.getSupportFragmentManager(), ProgramSummaryFragment.class).getView().findViewById(R.id.recyclerView);
    }

    /** Scrolls the list to its n-th episode row (one with a download button), as a person would. */
    private static View episodeRow(RecyclerView list, int n) throws Exception {
        // Rows exist only once they scroll into view, so each position is scrolled to and settled
        // before its view is read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppLauncher.settle(50);
            View row = list.getLayoutManager().findViewByPosition(i);
            // n counts down only on rows that have a download button, so other row types are
            // skipped; for example, n = 1 returns the second such row.
            if (row != null && row.findViewById(R.id.downloadButton) != null && n-- == 0) {
                return row;
            }
        }
        // Running out of rows fails here, instead of with a null later on.
        throw new AssertionError("no episode row");
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            // Depth-first in list order: a fragment of the wanted type is returned, otherwise an
            // added fragment's children are searched before its next sibling.
            T found = type.isInstance(f) ? type.cast(f) : f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static DownloadedFile downloadedFile(long downloadId) {
        Realm realm = Realm.getDefaultInstance();
        DownloadedFile file = Downloads.findDownloadedFile(realm, downloadId);
        // copyFromRealm detaches the row so it can be read after the Realm is closed; a missing
        // row stays null.
        file = file == null ? null : realm.copyFromRealm(file);
        realm.close();
        return file;
    }
}
