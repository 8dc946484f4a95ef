/*
 * Runs the events tab and the event detail screen against the StandIn server, signed in through
 * Member. openEventTab launches the main screen, taps the third tab and returns the
 * EventListFragment; main keeps that activity so started intents can be read from it. The detail
 * tests fetch events from the API, launch EventDetailActivity for one, and check the page URL, the
 * my-page button's round trip to the server and the stamp rally button, as member and as guest.
 */
package ag.onsen.app.android.events;

import ag.onsen.app.android.StandIn;
import ag.onsen.app.android.api.ApiService;
import ag.onsen.app.android.model.Event;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.pref.UserPrefSpotRepository;
import ag.onsen.app.android.ui.activity.EventDetailActivity;
import ag.onsen.app.android.ui.activity.MainActivity;
import ag.onsen.app.android.ui.activity.StampRallyActivity;
import ag.onsen.app.android.ui.cache.EventsFavoriteCache;
import ag.onsen.app.android.ui.fragment.EventListFragment;
import ag.onsen.app.android.ui.view.dialog.MaintenanceDialog;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.kennyc.view.MultiStateView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launcher.AppLauncher;
import onsen.player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The events tab of the main screen and an event's detail (a tall screen: every row is laid out). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class EventsTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openEventTab; the tab test reads the intent it started.
     */
    private MainActivity main;

    private EventListFragment openEventTab() throws Exception {
        Member.signIn(standIn, app);
        main = (MainActivity) AppLauncher.launch(AppLauncher.launcherIntent());
        ((SmartTabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).performClick();
        AppLauncher.settle(1000);
        return Member.find(main.getSupportFragmentManager(), EventListFragment.class);
    }

    /**
     * Throws NoSuchElementException when no event has that id.
     */
    private static Event event(List<Event> events, long id) {
        return events.stream().filter(event -> event.id == id).findFirst().get();
    }

    /**
     * True when the event is in the list this blocking call returns, so each check reads the
     * server's current state.
     */
    private static boolean onMyPage(ApiService api, long id) {
        return api.getProgramEvents(null, true, true, true, false).toBlocking().value().stream()
                .anyMatch(event -> event.id == id);
    }

    @Test
    public void eventTabShowsTheStickyEventOnTopThenRunningUpcomingAndEndedEvents() throws Exception {
        RecyclerView list = openEventTab().getView().findViewById(R.id.recyclerView);

        List<String> expected = Arrays.asList("ゆうやけスタンプラリー",
                "開催中のイベント", "よふかしラジオ オンライン視聴会",
                "開催予定のイベント", "ほしぞら放送局 公開録音", "ラジオまつり 特別公開録音",
                "終了したイベント", "しおさい通信 ファンのつどい");
        List<String> shown = new ArrayList<>(AppLauncher.texts(list));
        // retainAll keeps only the expected strings in their shown order, so the equality checks
        // the sections' order and each event's place under its header.
        shown.retainAll(expected);
        assertEquals(expected, shown);
        assertEquals("the sticky running event is the banner row", 1, list.getAdapter().getItemViewType(0));

        // A link outside the app's program pages opens in the browser (a Custom Tab where offered).
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppLauncher.texts(list.getChildAt(i)).contains("よふかしラジオ オンライン視聴会")) {
                list.getChildAt(i).performClick();
            }
        }
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The link is opened as its full address under the server's base URL.
        assertEquals(standIn.server.getBaseUrl() + "pages/events/4", opened.getDataString());
    }

    @Test
    public void aFailedLoadShowsTheErrorStateAndPullingDownLoadsAgain() throws Exception {
        EventListFragment events = openEventTab();
        MultiStateView state = events.getView().findViewById(R.id.multiStateView);

        standIn.server.setMaintenance("メンテナンス中", "ただいまメンテナンス中です");
        events.onRefresh();
        AppLauncher.settle(1000);
        // Under maintenance a refresh fails: the list shows its error state and a
        // MaintenanceDialog is added.
        assertEquals(MultiStateView.VIEW_STATE_ERROR, state.getViewState());
        assertNotNull(Member.find(main.getSupportFragmentManager(), MaintenanceDialog.class));

        standIn.server.clearMaintenance();
        events.onRefresh();
        AppLauncher.settle(1000);
        // With the server back, the next refresh restores the content.
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, state.getViewState());
    }

    @Test
    public void detailShowsThePageAndItsButtonTakesTheEventOffMyPageAndBackOnTheServer() throws Exception {
        ApiService api = Member.signIn(standIn, app);
        List<Event> events = api.getProgramEvents(null, true, false, true, false).toBlocking().value();
        EventsFavoriteCache.putEvents(events); // as the event list and my page do when showing them
        Event stampRally = event(events, 1);
        // Event 1 starts on my page, so the first tap removes it.
        assertTrue(onMyPage(api, 1));

        Activity detail = AppLauncher.launch(EventDetailActivity.createIntent(app, stampRally));
        WebView page = detail.findViewById(R.id.webView);
        assertEquals(stampRally.linkUrl.toString(), shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.footerLayout).getVisibility());
        Button myPage = detail.findViewById(R.id.registerMyPageButton);
        assertEquals("マイページから解除", myPage.getText().toString());

        myPage.performClick();
        AppLauncher.settle(1000);
        // The button's text follows the server: remove, then register again.
        assertFalse(onMyPage(api, 1));
        assertEquals("マイページに登録", myPage.getText().toString());

        myPage.performClick();
        AppLauncher.settle(1000);
        assertTrue(onMyPage(api, 1));
        assertEquals("マイページから解除", myPage.getText().toString());

        Button join = detail.findViewById(R.id.joinStampRallyButton);
        assertTrue("the rally is running", join.isEnabled());
        join.performClick();
        Intent rally = shadowOf(detail).getNextStartedActivity();
        assertEquals(StampRallyActivity.class.getName(), rally.getComponent().getClassName());
        // Joining passes the event's game id 1 to the rally screen.
        assertEquals(1L, rally.getLongExtra("ARGS_GAME_ID", -1));
    }

    @Test
    public void guestsGetThePageAloneAndAnEndedRallyCannotBeJoined() throws Exception {
        ApiService api = Member.signIn(standIn, app);
        List<Event> events = api.getProgramEvents(null, true, false, true, false).toBlocking().value();

        Activity ended = AppLauncher.launch(EventDetailActivity.createIntent(app, event(events, 3)));
        // Event 3's rally has ended: the footer shows but joining is disabled.
        assertEquals(View.VISIBLE, ended.findViewById(R.id.footerLayout).getVisibility());
        assertFalse(ended.findViewById(R.id.joinStampRallyButton).isEnabled());

        UserPrefSpotRepository.save(app, new UserPref()); // signed out
        Activity asGuest = AppLauncher.launch(EventDetailActivity.createIntent(app, event(events, 1)));
        // Signed out, the footer is hidden while the same page still loads.
        assertEquals(View.GONE, asGuest.findViewById(R.id.footerLayout).getVisibility());
        assertEquals(event(events, 1).linkUrl.toString(),
                shadowOf((WebView) asGuest.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
