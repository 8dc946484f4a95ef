/*
 * Checks the main screen's timetable as laid out from the API: the home page's banners, tag
 * sections and last programmes, each weekday tab, and how TimetableCacheManager behaves on
 * refresh. day pages the timetable pager and returns that page's list, so tests compare a day's
 * rows with the programmes the API delivers that day. The refresh tests switch the server into
 * maintenance or mark programmes updated between calls to onRefresh and watch the cached objects.
 */
package ag.onsen.app.android.content;

import ag.onsen.app.android.model.HomeSettings;
import ag.onsen.app.android.model.TimetableProgram;
import ag.onsen.app.android.ui.activity.MainActivity;
import ag.onsen.app.android.ui.cache.TimetableCacheManager;
import ag.onsen.app.android.ui.fragment.TimetableFragment;
import ag.onsen.app.android.ui.fragment.TimetableHomeFragment;
import ag.onsen.app.android.ui.fragment.TimetableListFragment;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import onsen.player.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TimetableTest extends Screens {

    /**
     * Assumes the child fragment at index day is that pager page's fragment; the settle lets the
     * page be created and laid out.
     */
    private static RecyclerView day(MainActivity main, int day) throws Exception {
        ((ViewPager) view(main, TimetableFragment.class, R.id.viewPager)).setCurrentItem(day);
        settle(300);
        return find(main, TimetableFragment.class).getChildFragmentManager().getFragments().get(day).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void homeShowsBannersTagSectionsAndLastUpdatedLeadingToAdvertSearchAndPlayer() throws Exception {
        MainActivity main = start(true);
        ViewPager banners = view(main, TimetableHomeFragment.class, R.id.vpBanner);
        assertEquals(get(api().getBanners()).size(), banners.getAdapter().getCount());
        banners.getChildAt(0).performClick();
        Intent advert = shadowOf(main).getNextStartedActivity();
        // The first banner opens its advert URL as the started intent's data.
        assertEquals(get(api().getBanners()).get(0).adUrl, advert.getDataString());

        List<HomeSettings> settings = get(api().getHomeSettings());
        ViewGroup sections = view(main, TimetableHomeFragment.class, R.id.llListRecommendedView);
        assertEquals(settings.size(), sections.getChildCount());
        for (HomeSettings setting : settings) {
            assertTrue(setting.name, shows(main, setting.name));
        }
        sections.getChildAt(0).findViewById(R.id.btnShowTagsResult).performClick();
        // The first section's tag button opens search with its tag.
        assertEquals("#トーク", shadowOf(main).getNextStartedActivity().getStringExtra("EXTRA_KEY_SEARCH_WORD"));

        ViewGroup last = view(main, TimetableHomeFragment.class, R.id.glLastProgram);
        assertEquals(get(api().getLastPrograms()).size(), last.getChildCount());
        last.getChildAt(0).performClick();
        settle(1500);
        long first = get(api().getLastPrograms()).get(0).id;
        assertTrue(playing(main, get(api().getProgram(first)).realmGet$title()));

        // the sheet's share text gives each of the programme's bare tags one "#"
        texts(main.findViewById(R.id.playerFragment));
        main.findViewById(R.id.playerFragment).findViewById(R.id.itemShare).performClick();
        String share = shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        List<String> tags = get(api().getProgram(first)).hashtagList;
        // Each bare tag gets exactly one "#": tags [a, b] end the text with " #音泉 #a #b".
        assertTrue(share, share.endsWith(" #音泉 #" + String.join(" #", tags)) && !share.contains("##"));
    }

    @Test
    public void eachWeekdayTabListsThatDaysProgrammesAndTheWeekendTabBothDays() throws Exception {
        MainActivity main = start(true);
        for (int day = 1; day <= 6; day++) {
            List<String> expected = new ArrayList<>();
            for (TimetableProgram p : get(api().getTimetablePrograms())) {
                // Tab 6 takes days 6 and 7, so a programme delivered on day 7 alone is expected
                // there.
                if (p.programDeliveryWeekOfDay.contains(day) || (day == 6 && p.programDeliveryWeekOfDay.contains(7))) {
                    expected.add(p.title);
                }
            }
            RecyclerView list = day(main, day);
            List<String> shown = texts(list);
            // The count must match exactly, while texts may hold other strings besides titles,
            // hence containsAll.
            assertEquals("day " + day, expected.size(), list.getAdapter().getItemCount());
            assertTrue("day " + day + " " + shown, shown.containsAll(expected));
        }
    }

    @Test
    public void aRefreshReusesTheTimetableOnNotModifiedKeepsItOnFailureAndReloadsItAfterAChange() throws Exception {
        MainActivity main = start(true);
        TimetableCacheManager cache = TimetableCacheManager.getInstance();
        TimetableProgram before = cache.getAllPrograms().get(0);
        RecyclerView list = day(main, 1);
        TimetableListFragment monday = find(main, TimetableListFragment.class);
        int shown = list.getAdapter().getItemCount();

        monday.onRefresh();
        settle(1500);
        // The same instance means the cached list was reused, not rebuilt, when nothing changed.
        assertSame(before, cache.getAllPrograms().get(0));
        assertTrue(cache.isCacheValid() && !cache.isUpdating());

        standIn.server.setMaintenance("メンテナンス", "メンテナンス中です");
        monday.onRefresh();
        settle(1500);
        // A failed refresh keeps the rows already shown and ends the update state.
        assertEquals(shown, list.getAdapter().getItemCount());
        assertFalse(cache.isUpdating());
        standIn.server.clearMaintenance();

        standIn.server.markProgramsUpdated();
        monday.onRefresh();
        settle(1500);
        // After a change the programmes are new objects, with the same count.
        assertNotSame(before, cache.getAllPrograms().get(0));
        assertEquals(shown, list.getAdapter().getItemCount());
    }

    @Test
    public void aGuestsRefreshThatTheServerRefusesLeavesTheTimetableNotReady() throws Exception {
        MainActivity main = start(false); // a guest's favourites are local: only the timetable is asked
        TimetableCacheManager cache = TimetableCacheManager.getInstance();
        day(main, 1);
        assertTrue(cache.isCacheAvailable());

        standIn.server.setMaintenance("メンテナンス", "メンテナンス中です");
        find(main, TimetableListFragment.class).onRefresh();
        settle(1500);
        // For a guest the refused refresh leaves no usable cache, unlike a member's, whose rows
        // stay.
        assertFalse(cache.isCacheAvailable());
        assertFalse(cache.isUpdating());
    }
}
