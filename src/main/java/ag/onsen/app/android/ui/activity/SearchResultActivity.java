/*
 * Shows programs matching one search, taken from the extras that one of three factory methods
 * sets: a genre, a free word or a performer. onCreate reads all the extras and uses the first kind
 * present in that order. It titles the action bar with the genre name, the word or the performer
 * name, and on a first start adds a program list fragment through showFragment. The list reports
 * selections, which open the program, and its count, which becomes the subtitle.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.model.Program;
import ag.onsen.app.android.ui.fragment.ProgramListFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;

import onsen.player.R;

public class SearchResultActivity extends SubBaseActivity implements ProgramListFragment.Listener {

    private static final String EXTRA_KEY_SEARCH_GENRE = "EXTRA_KEY_SEARCH_GENRE";
    private static final String EXTRA_KEY_SEARCH_GENRE_NAME = "EXTRA_KEY_SEARCH_GENRE_NAME";
    private static final String EXTRA_KEY_SEARCH_WORD = "EXTRA_KEY_SEARCH_WORD";
    private static final String EXTRA_KEY_SEARCH_PERFORMER_ID = "EXTRA_KEY_SEARCH_PERFORMER_ID";
    private static final String EXTRA_KEY_SEARCH_PERFORMER_NAME = "EXTRA_KEY_SEARCH_PERFORMER_NAME";

    private String genre;
    private String genreName;
    private String searchWord;
    private Long performerId;
    private String performerName;

    public static Intent createGenreIntent(Context context, String genre, String genreName) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(EXTRA_KEY_SEARCH_GENRE, genre);
        intent.putExtra(EXTRA_KEY_SEARCH_GENRE_NAME, genreName);
        return intent;
    }

    public static Intent createWordIntent(Context context, String searchWord) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(EXTRA_KEY_SEARCH_WORD, searchWord);
        return intent;
    }

    public static Intent createPerformerIntent(Context context, Long performerId,
                                               String performerName) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(EXTRA_KEY_SEARCH_PERFORMER_ID, performerId);
        intent.putExtra(EXTRA_KEY_SEARCH_PERFORMER_NAME, performerName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        genre = getIntent().getStringExtra(EXTRA_KEY_SEARCH_GENRE);
        genreName = getIntent().getStringExtra(EXTRA_KEY_SEARCH_GENRE_NAME);
        searchWord = getIntent().getStringExtra(EXTRA_KEY_SEARCH_WORD);
        // The -1 default marks a missing performer extra, so the performer branch runs only for a
        // non-negative id; with no genre, word or id given, no list fragment is added.
        performerId = getIntent().getLongExtra(EXTRA_KEY_SEARCH_PERFORMER_ID, -1);
        performerName = getIntent().getStringExtra(EXTRA_KEY_SEARCH_PERFORMER_NAME);

        // Genre wins over word and word over performer, so an intent carrying both a genre and a
        // word lists genre results; empty strings count as missing through TextUtils.isEmpty.
        if (!TextUtils.isEmpty(genre)) {
            showGenreResults(savedInstanceState, genre, genreName);
        } else if (!TextUtils.isEmpty(searchWord)) {
            showWordResults(savedInstanceState, searchWord);
        } else if (performerId >= 0) {
            showPerformerResults(savedInstanceState, performerId, performerName);
        }
    }

    private void showGenreResults(Bundle savedInstanceState, String genre, String genreName) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(genreName);
        }
        // The title is set on every create, but the fragment is added only on a first start, as
        // the fragment manager restores it after recreation.
        if (savedInstanceState == null) {
            // The genre key itself, not genreName, is passed as the search word; genreName is used
            // only for the title.
            showFragment(ProgramListFragment.createWithSearchWord(genre));
        }
    }

    private void showWordResults(Bundle savedInstanceState, String searchWord) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(searchWord);
        }
        if (savedInstanceState == null) {
            showFragment(ProgramListFragment.createWithSearchWord(searchWord));
        }
    }

    private void showPerformerResults(Bundle savedInstanceState, Long performerId,
                                      String performerName) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(performerName);
        }
        if (savedInstanceState == null) {
            // The list is filled by searching for performerName as a word; performerId serves only
            // to pick this branch.
            showFragment(ProgramListFragment.createWithSearchWord(performerName));
        }
    }

    @Override
    public void onProgramSelected(int position, Program program) {
        // Opens the program by its id through openProgram from the base activity; position is not
        // used.
        openProgram(program.realmGet$id());
    }

    /**
     * The number of programs found is shown under the title.
     */
    @Override
    public void onProgramCountChanged(int programsCount) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(getString(R.string.search_label_count_item, programsCount));
        }
    }
}
