/*
 * Tests the second page of the main screen's pager, for a guest and for a signed-in member. It
 * covers the login prompt, favourite programmes and performers with the performer picker, the
 * upload of history played before sign-in, and the downloads list. Server state is set up through
 * api() before open, so the page reads it on its first load. Rows are then found by their text and
 * tapped through tap.
 */
package ag.onsen.app.android.content;

import ag.onsen.app.android.model.PlayedEpisode;
import ag.onsen.app.android.pref.AppPrefSpotRepository;
import ag.onsen.app.android.ui.activity.AuthActivity;
import ag.onsen.app.android.ui.activity.MainActivity;
import ag.onsen.app.android.ui.fragment.MyPageFragment;
import ag.onsen.app.android.ui.view.dialog.BottomPickerDialogFragment;
import ag.onsen.app.android.util.UserUtil;

import android.view.View;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kennyc.view.MultiStateView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import io.realm.Realm;
import io.realm.RealmList;

import launcher.AppLauncher;
import onsen.player.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MyPageTest extends Screens {

    /**
     * Set by open; find, view and rotate act on it.
     */
    private MainActivity main;

    private RecyclerView open(boolean member) throws Exception {
        // member is passed to start. The pager is moved to page 1, and settle gives the page time
        // to load before the list is returned.
        main = start(member);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle(1500);
        return view(main, MyPageFragment.class, R.id.recyclerView);
    }

    /** Taps the view of the row that shows the text. */
    private static void tap(RecyclerView list, String text, int id) throws Exception {
        texts(list);
        // Only rows currently laid out as children are searched. A row scrolled out of view is not
        // found, and the test fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppLauncher.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).findViewById(id).performClick();
                settle(1000);
                return;
            }
        }
        fail("no row shows " + text);
    }

    @Test
    public void aGuestSeesTheLoginPromptWhoseButtonOpensSignIn() throws Exception {
        open(false);
        // 2 is the view state expected for a guest in place of the member list.
        assertEquals(2, ((MultiStateView) view(main, MyPageFragment.class, R.id.multiStateView)).getViewState());
        view(main, MyPageFragment.class, R.id.loginButton).performClick();
        assertEquals(AuthActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberSeesFavouriteProgrammesAndPicksAndUnfollowsAFavouritePerformer() throws Exception {
        signIn();
        get(api().addFavorite(101L, "performers"));
        // Performer 101 was made a favourite on the server just before, so the page reads it on
        // load.
        RecyclerView list = open(true);
        List<String> rows = texts(list);
        // only the favourite programme, not the whole timetable; performers by name, the first shown
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("火曜のしおさい通信", "月島ゆかり")));
        assertFalse(rows.toString(), rows.contains("月曜ゆうやけラジオ"));

        tap(list, "月島ゆかり", R.id.favoriteText);
        BottomPickerDialogFragment picker = find(main, BottomPickerDialogFragment.class);
        NumberPicker wheel = picker.getView().findViewById(R.id.pickerPerformer);
        // The wheel holds two performers. Value 1 selects the second, and completing stores 101 as
        // the current performer, after which that performer's name and programme appear.
        assertEquals(2, wheel.getDisplayedValues().length);
        wheel.setValue(1);
        picker.getView().findViewById(R.id.completeText).performClick();
        settle(500);
        assertEquals(101L, AppPrefSpotRepository.load(app).currentPerformerId);
        assertTrue(texts(list).containsAll(Arrays.asList("朝霧ひなた", "木曜こもれび堂")));

        tap(list, "朝霧ひなた", R.id.favoriteToggle);
        // Unfollowing through the toggle leaves only 103 on the server. The row disappears while
        // the other performer stays.
        assertEquals(Collections.singletonList(103L), get(api().getFavoriteIds()).performerIds);
        assertFalse(texts(list).contains("朝霧ひなた"));
        assertTrue(texts(list).contains("月島ゆかり"));

        // the picker is open when the screen is rebuilt (a rotation): the screen comes back without it
        tap(list, "月島ゆかり", R.id.favoriteText);
        main = (MainActivity) AppLauncher.rotate(main);
        assertNull(find(main, BottomPickerDialogFragment.class));
    }

    @Test
    public void myPageSendsTheHistoryPlayedBeforeSignInAndListsTheDownloads() throws Exception {
        // A record written to Realm before sign-in is history kept on the device. After open it
        // must be on the server and gone from the device.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insertOrUpdate(new RealmList<>(new PlayedEpisode(50112L, "-1", true)));
        realm.commitTransaction();
        signIn();
        get(api().postDownload(112L));
        // Episode 112 was registered as a download on the server just before, so the list shows
        // one download.
        RecyclerView list = open(true);

        List<PlayedEpisode> listened = get(api().getCurrentUser()).getPlayedEpisodes();
        assertEquals(50112L, listened.get(0).getId());
        assertTrue(UserUtil.getPlayedEpisodes().isEmpty());

        // The header is built from the same string resource with 1 and 1, so the check holds
        // whatever the resource's wording is.
        String header = app.getString(R.string.MyPage_Download_Programs, 1, 1);
        assertTrue(texts(list).containsAll(Arrays.asList(header, "第12回")));
        // Tapping the header's toggle twice hides the episode row and then shows it again.
        tap(list, header, R.id.imageHideAndShowDownloadItem);
        assertFalse(texts(list).contains("第12回"));
        tap(list, header, R.id.imageHideAndShowDownloadItem);
        assertTrue(texts(list).contains("第12回"));
    }
}
