/*
 * Tests the search screen opened from main. It covers recommended tags and performers, word and
 * tag searches with their result tabs, the genre and performer result screens, and the recent
 * words kept in AppPref.searchLocalWords. field starts main, opens the search screen and stores it
 * in search, and submit and tabCounts then act on that screen. Expected counts come from the same
 * API calls the screens make. The recent words are read back from preferences as one comma-joined
 * string, newest first.
 */
package ag.onsen.app.android.content;

import ag.onsen.app.android.pref.AppPref;
import ag.onsen.app.android.pref.AppPrefSpotRepository;
import ag.onsen.app.android.ui.activity.MainActivity;
import ag.onsen.app.android.ui.activity.SearchActivity;
import ag.onsen.app.android.ui.activity.SearchResultActivity;
import ag.onsen.app.android.ui.fragment.ProgramListFragment;
import ag.onsen.app.android.ui.fragment.SearchWordTagResultFragment;
import ag.onsen.app.android.ui.fragment.SearchWordTagResultTabPerformerFragment;
import ag.onsen.app.android.ui.fragment.SearchWordTagsSuggestionFragment;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launcher.AppLauncher;
import onsen.player.R;

import static org.junit.Assert.*;

public class SearchTest extends Screens {

    /**
     * Set by field(). tabCounts and the view and find calls use it, so every test calls field
     * first.
     */
    private SearchActivity search;

    private TextView field() throws Exception {
        MainActivity main = start(true);
        main.findViewById(R.id.imgSearch).performClick();
        search = (SearchActivity) AppLauncher.follow(main);
        return search.findViewById(R.id.searchEditText);
    }

    private void submit(TextView field, String word) throws Exception {
        field.setText(word);
        // Only the ACTION_DOWN of Enter is sent, and the screen is expected to search on it.
        // settle then lets the results load.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle(1500);
    }

    /** The counts the result tabs show ("2件" and so on). */
    private List<Integer> tabCounts() {
        TabLayout tabs = view(search, SearchWordTagResultFragment.class, R.id.tabLayout);
        List<Integer> counts = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView count = tabs.getTabAt(i).getCustomView().findViewById(R.id.tvCount);
            // Every non-digit is stripped before parsing, so a tab text such as "2件" yields 2. A
            // tab text with no digits would make Integer.valueOf throw.
            counts.add(Integer.valueOf(count.getText().toString().replaceAll("\\D", "")));
        }
        return counts;
    }

    @Test
    public void theSearchHomeRecommendsTagsAndPerformersWhichShowTheirResults() throws Exception {
        field();
        ChipGroup chips = search.findViewById(R.id.chipGroup);
        // There is one chip per recommended tag and one row per recommended performer, as the API
        // returns them.
        assertEquals(get(api().getRecommendedTags()).size(), chips.getChildCount());
        RecyclerView performers = search.findViewById(R.id.recyclerView);
        assertEquals(get(api().getRecommendedPerformers()).size(), performers.getAdapter().getItemCount());

        // a performer's results open on the performer tab; back leads to suggestions, then home
        tapRow(performers, 0);
        // A performer picked from the recommendations lands on pager page 1. Two backs then lead
        // first to the suggestions and then to the search home.
        assertEquals(1, ((ViewPager) search.findViewById(R.id.vpSearch)).getCurrentItem());
        search.onBackPressed();
        settle(500);
        assertTrue(find(search, SearchWordTagsSuggestionFragment.class).isVisible());
        search.onBackPressed();
        settle(500);

        ((ChipGroup) search.findViewById(R.id.chipGroup)).getChildAt(0).performClick();
        // The first chip is the tag searched below. Its results show the tag bar and two tabs.
        settle(1500);
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvSearchTag).getVisibility());
        // For a tag the word is the first argument of searchProgramIds and the second is null; a
        // typed word is passed the other way round in the next test. The 1000 limit makes size the
        // whole count.
        int programs = get(api().searchProgramIds("トーク", null, 0, 1000)).size();
        // A tag search has two tabs, programmes then performers, each count matching its API call.
        assertEquals(Arrays.asList(programs, get(api().searchPerformersByTag("トーク")).size()), tabCounts());
        assertEquals(programs, ((RecyclerView) view(search, ProgramListFragment.class, R.id.recyclerView)).getAdapter().getItemCount());
        String performer = get(api().getRecommendedPerformers()).get(0).realmGet$name();
        // Both searches land in the recent words. The tag is first as the newest, kept with its
        // "#", and the performer's name follows.
        assertEquals(Arrays.asList("#トーク", performer), Arrays.asList(AppPrefSpotRepository.load(app).searchLocalWords.split(",")));
    }

    @Test
    public void aTypedWordSearchesProgrammesPerformersAndEventsAndJoinsTheLastFiveWords() throws Exception {
        AppPref pref = AppPrefSpotRepository.load(app);
        // Five words are saved in advance, to show how the list is trimmed.
        pref.searchLocalWords = "a,b,c,d,e";
        AppPrefSpotRepository.save(app, pref);
        TextView field = field();
        submit(field, "ラジオ");
        int programs = get(api().searchProgramIds(null, "ラジオ", 0, 1000)).size();
        // A typed word gives three tabs: programmes, performers and events.
        assertEquals(Arrays.asList(programs, get(api().searchPerformers("ラジオ")).size(),
                get(api().searchEvents(true, true, "ラジオ")).size()), tabCounts());
        // The new word goes first and the list is cut to five, so "e" drops out: "a,b,c,d,e"
        // becomes "ラジオ,a,b,c,d".
        assertEquals("ラジオ,a,b,c,d", AppPrefSpotRepository.load(app).searchLocalWords);
        submit(field, "c");
        // A word already in the list moves to the front without appearing twice, so "ラジオ,a,b,c,d"
        // becomes "c,ラジオ,a,b,d".
        assertEquals("c,ラジオ,a,b,d", AppPrefSpotRepository.load(app).searchLocalWords);

        // the result screen: its title names the genre, its list is searched with the genre's key
        SearchResultActivity genre = (SearchResultActivity) AppLauncher.launch(SearchResultActivity.createGenreIntent(app, "ラジオ", "ラジオ番組"));
        assertEquals("ラジオ番組", genre.getSupportActionBar().getTitle().toString());
        assertEquals(app.getString(R.string.search_label_count_item, programs), genre.getSupportActionBar().getSubtitle().toString());
        tapRow(view(genre, ProgramListFragment.class, R.id.recyclerView), 0);
        // Tapping a result row opens the player sheet.
        assertEquals(3, genre.getSheetState());

        // a performer's results opened without a name ask for no word: every programme is listed
        SearchResultActivity performer = (SearchResultActivity) AppLauncher.launch(SearchResultActivity.createPerformerIntent(app, 101L, null));
        assertEquals(app.getString(R.string.search_label_count_item, get(api().getPrograms()).size()),
                performer.getSupportActionBar().getSubtitle().toString());

        // when the programmes cannot be loaded, the list shows none found instead of failing
        standIn.server.setMaintenance("メンテナンス", "メンテナンス中です");
        SearchResultActivity failed = (SearchResultActivity) AppLauncher.launch(SearchResultActivity.createGenreIntent(app, "ラジオ", "ラジオ番組"));
        assertEquals(app.getString(R.string.search_label_count_item, 0), failed.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void typingAHashSuggestsTagsAndAnUnknownTagSaysNothingWasFound() throws Exception {
        TextView field = field();
        // Only an ACTION_UP in the middle of the field, 5 px from its top, is sent, so the field
        // reacts as tapped before text goes in.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.getWidth() / 2f, 5, 0));
        settle(300);
        // Text starting with "#" switches to tag suggestions, and "#ト" is expected to match just
        // the one tag.
        field.setText("#ト");
        settle(1500);
        RecyclerView list = view(search, SearchWordTagsSuggestionFragment.class, R.id.recyclerView);
        assertEquals(Arrays.asList("#トーク"), texts(list));
        tapRow(list, 0);
        assertEquals("#トーク", ((TextView) search.findViewById(R.id.tvSearchTag)).getText().toString());
        // Picking a suggestion shows the tag in the tag bar and gives the two tag tabs.
        assertEquals(2, tabCounts().size());

        submit(field, "#存在しないタグ");
        // A tag nothing carries gives zero in both tabs, and the notice repeats the tag in its
        // message.
        assertEquals(Arrays.asList(0, 0), tabCounts());
        assertEquals("#存在しないタグのタグが付いた番組は見つかりませんでした",
                ((TextView) view(search, ProgramListFragment.class, R.id.tvNoticeSearchNotFound)).getText().toString());
    }

    @Test
    public void deletingARecentWordFromTheFilteredDropDownKeepsTheOthers() throws Exception {
        AppPref pref = AppPrefSpotRepository.load(app);
        // Two of the five words start with "カ". The drop-down filters down to those two.
        pref.searchLocalWords = "カレーライス,a,カメラ,b,c";
        AppPrefSpotRepository.save(app, pref);
        AutoCompleteTextView field = (AutoCompleteTextView) field();
        field.setText("カ");
        settle(500);
        ListAdapter words = field.getAdapter();
        assertEquals(2, words.getCount());
        // The row is built with a throwaway parent so its delete button can be clicked outside any
        // list. Only "カレーライス" goes, and the others keep their order.
        words.getView(0, null, new FrameLayout(app)).findViewById(R.id.imgDelete).performClick();
        assertEquals("a,カメラ,b,c", AppPrefSpotRepository.load(app).searchLocalWords);
    }
}
