/*
 * Drives the drawer's information screens, which are news, guests, about and change log, plus the
 * home recommendation, through the running app. Each test first reads the expected data with
 * get(api()...) and then compares adapter counts and shown texts against it. The main screen is
 * shared. fromDrawer creates it lazily and reuses it, so a test that opens several drawer entries
 * keeps one main screen. The last test starts its own.
 */
package ag.onsen.app.android.content;

import ag.onsen.app.android.model.ChangeLog;
import ag.onsen.app.android.model.Episode;
import ag.onsen.app.android.model.Feature;
import ag.onsen.app.android.model.Guest;
import ag.onsen.app.android.model.News;
import ag.onsen.app.android.ui.activity.MainActivity;
import ag.onsen.app.android.ui.activity.NewsDetailActivity;
import ag.onsen.app.android.ui.fragment.TimetableHomeFragment;
import ag.onsen.app.android.ui.fragment.UpdateInfoFragment;
import ag.onsen.app.android.ui.service.FeatureReadService;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import launcher.AppLauncher;
import onsen.player.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class InfoScreensTest extends Screens {

    /**
     * The screen the drawer is opened from. It stays null until fromDrawer or the feature test
     * starts it, and later fromDrawer calls in the same test reuse it.
     */
    private MainActivity main;

    /** Picks the drawer item and returns the screen it leads to. */
    private Activity fromDrawer(int item) throws Exception {
        // Starting only once keeps the about test's second drawer pick on the same main screen
        // that it then calls onBackPressed and getNextStartedActivity on.
        if (main == null) {
            main = start(true);
        }
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(item, 0);
        // The menu action is performed directly instead of opening the drawer and tapping, and the
        // screen it starts is picked up here. For the change-log item the result is ignored,
        // because that list lives in UpdateInfoFragment inside main.
        return AppLauncher.follow(main);
    }

    @Test
    public void theNewsListOpensAnItemsDetailAndAMissingItemShowsTheErrorThatClosesIt() throws Exception {
        Activity news = fromDrawer(R.id.nav_news);
        List<News> expected = get(api().getNewsList(0, 25));
        RecyclerView list = news.findViewById(R.id.newsRecyclerView);
        assertEquals(expected.size(), list.getAdapter().getItemCount());
        // Row 1, the second item, is tapped, so the detail is checked against expected.get(1)
        // rather than the first row.
        tapRow(list, 1);
        Activity detail = AppLauncher.follow(news);
        assertTrue(shows(detail, expected.get(1).title) && shows(detail, expected.get(1).description));

        // The id 9999 is expected to be unknown to the server: the screen must show the
        // network-error dialog instead of a detail.
        Activity gone = AppLauncher.launch(NewsDetailActivity.createIntent(news, 9999L));
        assertEquals(news.getString(R.string.Dialog_NetworkError_Message), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click is given time to run before isFinishing is read.
        settle(300);
        assertTrue(gone.isFinishing());
    }

    @Test
    public void theGuestListShowsEpisodesWithGuestsAndOneOpensItsProgramme() throws Exception {
        Activity guests = fromDrawer(R.id.nav_guests);
        List<Episode> episodes = get(api().getEpisodes(true, false, 0, 25));
        RecyclerView list = guests.findViewById(R.id.recyclerView);
        assertEquals(episodes.size(), list.getAdapter().getItemCount());
        List<String> guestNames = new ArrayList<>();
        for (Guest guest : episodes.get(0).getLastedGuest()) {
            guestNames.add(guest.realmGet$name());
        }
        assertTrue(AppLauncher.texts(row(list, 0)).contains(String.join(" / ", guestNames))); // each guest, in one line
        tapRow(list, 0);
        assertTrue(playing(guests, episodes.get(0).realmGet$program().realmGet$title()));
    }

    @Test
    public void aboutRowsAndChangeLogsOpenTheirPagesInTheCommonWebView() throws Exception {
        Activity about = fromDrawer(R.id.nav_about);
        RecyclerView rows = about.findViewById(R.id.recyclerView);
        // The about list is expected to hold exactly six rows. Row 3 is the one whose page carries
        // the Title_Privacy_Policy title.
        assertEquals(6, rows.getAdapter().getItemCount());
        tapRow(rows, 3);
        // The tap only records the intent. Launching it by hand builds the web screen, so its
        // toolbar and WebView can be checked against the URL extra it carries.
        Intent page = shadowOf(about).getNextStartedActivity();
        String url = page.getStringExtra("EXTRA_KEY_URL");
        Activity web = AppLauncher.launch(page);
        assertEquals(about.getString(R.string.Title_Privacy_Policy), ((AppCompatActivity) web).getSupportActionBar().getTitle().toString());
        WebView view = web.findViewById(R.id.webView);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // a page that cannot load shows the error box, whose button loads the page again
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        // The load failure is produced by calling the WebView's own client, with no network
        // involved.
        assertTrue(web.findViewById(R.id.errorLayout).isShown());
        web.findViewById(R.id.reloadButton).performClick();
        settle(300);
        assertFalse(web.findViewById(R.id.errorLayout).isShown());
        // The WebView is looked up again and must have loaded the same URL a second time.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        main.onBackPressed();
        // main is already set, so fromDrawer reuses it rather than starting a new one.
        fromDrawer(R.id.nav_update_info);
        List<ChangeLog> logs = get(api().getChangeLogs(0, 25));
        RecyclerView changes = view(main, UpdateInfoFragment.class, R.id.recyclerView);
        assertEquals(logs.size(), changes.getAdapter().getItemCount());
        tapRow(changes, 0);
        Intent log = shadowOf(main).getNextStartedActivity();
        assertEquals(logs.get(0).title, log.getStringExtra("EXTRA_KEY_TITLE"));
        // The change-log intent carries the title, and a URL ending in "/" plus the log's id; for
        // an id of 5 it would end in "/5".
        assertTrue(log.getStringExtra("EXTRA_KEY_URL").endsWith("/" + logs.get(0).id));
    }

    @Test
    public void openingTheRecommendedArticleOnHomeMarksTheFeatureReadOnTheServer() throws Exception {
        // This test sets main itself and does not go through fromDrawer.
        main = start(true);
        // Index 2 of the home settings holds the article, matching child 2 of the recommendation
        // layout tapped below. readAt must start null, so the final check proves the tap set it.
        Feature feature = get(api().getHomeSettings()).get(2).recommendedArticle;
        assertNull(feature.readAt);
        ((ViewGroup) view(main, TimetableHomeFragment.class, R.id.llListRecommendedView)).getChildAt(2).performClick();
        settle(1000);
        // 3 is the sheet state the player tests also expect once a programme's sheet is open.
        assertEquals(3, main.getSheetState());

        Intent read;
        // Other services may have been started first, so the queue is drained until the
        // FeatureReadService intent. If none comes, getNextStartedService returns null and
        // read.getComponent throws.
        do {
            read = shadowOf(app).getNextStartedService();
        } while (!read.getComponent().getClassName().equals(FeatureReadService.class.getName()));
        // Robolectric does not run started services by itself; building the service with the
        // intent runs its command here.
        FeatureReadService service = Robolectric.buildService(FeatureReadService.class, read).create().startCommand(0, 1).get();
        settle(1000);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Every feature on the server is checked: only the opened one may have readAt set. Each
        // failure names the feature's title.
        for (Feature f : get(api().getFeatures(0, 25))) {
            assertEquals(f.title, f.id.equals(feature.id), f.readAt != null);
        }
    }
}
