/*
 * Hosts the search-result tabs for a keyword: it builds a pager of child list fragments, ties the
 * tab strip to it and shows a result count on each tab. onViewCreated reads the arguments set by
 * newInstance and decides the pages. Keywords starting with "#" get program and performer pages,
 * and others also get an event page. The children report back through the three Listener
 * interfaces: counts go to updateTabCount by fixed tab index, and item clicks go to SearchActivity
 * when that is the host. setupTabItems must run after setupWithViewPager, which creates the tabs
 * it customises.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.model.Program;
import ag.onsen.app.android.model.TimetableProgram;
import ag.onsen.app.android.ui.activity.SearchActivity;
import ag.onsen.app.android.ui.adapter.SearchWordPagerAdapter;
import ag.onsen.app.android.ui.view.CustomViewPager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import onsen.player.R;

@SuppressLint("NonConstantResourceId")
public class SearchWordTagResultFragment extends BaseFragment implements ProgramListFragment.Listener, SearchWordTagResultTabPerformerFragment.Listener, SearchWordEventResultFragment.Listener {
    @BindView(R.id.vpSearch)
    CustomViewPager mVpSearch;
    SearchWordPagerAdapter pagerAdapter;
    private boolean relatedPerformer;
    /**
     * Defaults to empty so the startsWith check in onViewCreated works when no arguments were
     * given.
     */
    private String keyWord = "";
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_word_tag_result, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The values are stored under "key_word" and "isRelatedPerformer", the keys onViewCreated
     * reads back with defaults of empty and false.
     */
    public static SearchWordTagResultFragment newInstance(String keyWord, boolean relatedPerformer) {
        SearchWordTagResultFragment fragment = new SearchWordTagResultFragment();
        Bundle args = new Bundle();
        args.putString("key_word", keyWord);
        args.putBoolean("isRelatedPerformer", relatedPerformer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            this.keyWord = getArguments().getString("key_word", "");
            this.relatedPerformer = getArguments().getBoolean("isRelatedPerformer", false);
        }
        this.pagerAdapter = new SearchWordPagerAdapter(getChildFragmentManager(), 1);
        // A "#" prefix marks a tag search; for it no event page is added, so the pager has two
        // pages instead of three.
        if (this.keyWord.startsWith("#")) {
            this.pagerAdapter.addPage(ProgramListFragment.createWithSearchWord(this.keyWord), "番組");
            this.pagerAdapter.addPage(SearchWordTagResultTabPerformerFragment.newInstance(this.keyWord), "出演者");
        } else {
            this.pagerAdapter.addPage(ProgramListFragment.createWithSearchWord(this.keyWord), "番組");
            this.pagerAdapter.addPage(SearchWordTagResultTabPerformerFragment.newInstance(this.keyWord), "出演者");
            this.pagerAdapter.addPage(SearchWordEventResultFragment.newInstance(this.keyWord), "イベント");
        }
        this.mVpSearch.setAdapter(this.pagerAdapter);
        // With at most three pages, a limit of 3 keeps every page created while another is shown,
        // so each child can load and report its count without its tab being opened.
        this.mVpSearch.setOffscreenPageLimit(3);
        // relatedPerformer opens the performer page (index 1) first; otherwise the program page
        // (index 0) is shown.
        this.mVpSearch.setCurrentItem(this.relatedPerformer ? 1 : 0);
        this.tabLayout.setupWithViewPager(this.mVpSearch);
        setupTabItems(this.pagerAdapter);
    }

    /**
     * Replaces each tab's default view with a layout holding the title and a count label. Every
     * count starts at 0 and disabled until a child reports its results.
     */
    private void setupTabItems(SearchWordPagerAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            LinearLayout rootView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tablayout_search_item, (ViewGroup) null);
            TextView tvTabTitle = rootView.findViewById(R.id.tvTabTitle);
            TextView tvCount = rootView.findViewById(R.id.tvCount);
            tvTabTitle.setText(adapter.getPageTitle(i));
            tvCount.setText(getString(R.string.search_label_count_item, 0));
            tvCount.setEnabled(false);
            this.tabLayout.getTabAt(i).setCustomView(rootView);
        }
    }

    /**
     * position is a fixed index: 0 programs, 1 performers, 2 events. getTabAt returns null for an
     * index past the last tab, so a count for a tab that does not exist is dropped. Example:
     * onPerformerCountChanged(5) writes 5 into tab 1 and enables its label; a count of 0 disables
     * it.
     */
    private void updateTabCount(int position, int count) {
        if (this.tabLayout.getTabCount() > 0 && this.tabLayout.getTabAt(position) != null) {
            TabLayout.Tab tab = this.tabLayout.getTabAt(position);
            Objects.requireNonNull(tab);
            LinearLayout tabRoot = (LinearLayout) tab.getCustomView();
            Objects.requireNonNull(tabRoot);
            TextView tvCount = tabRoot.findViewById(R.id.tvCount);
            tvCount.setText(getString(R.string.search_label_count_item, Integer.valueOf(count)));
            tvCount.setEnabled(count > 0);
        }
    }

    @Override // ag.onsen.app.android.ui.fragment.ProgramListFragment.Listener
    public void onProgramSelected(int position, Program program) {
        // Only a SearchActivity host can show the program; under any other activity the click does
        // nothing.
        if (requireActivity() instanceof SearchActivity) {
            ((SearchActivity) requireActivity()).showSpotById(program.realmGet$id());
        }
    }

    /**
     * Shared by the performer and event tabs; both pass a TimetableProgram whose id goes to
     * showSpotById.
     */
    @Override // ag.onsen.app.android.ui.fragment.SearchWordTagResultTabPerformerFragment.Listener, ag.onsen.app.android.ui.fragment.SearchWordEventResultFragment.Listener
    public void onTimetableProgramClick(int position, TimetableProgram program) {
        if (requireActivity() instanceof SearchActivity) {
            ((SearchActivity) requireActivity()).showSpotById(program.id);
        }
    }

    @Override // ag.onsen.app.android.ui.fragment.ProgramListFragment.Listener
    public void onProgramCountChanged(int programCount) {
        updateTabCount(0, programCount);
    }

    @Override // ag.onsen.app.android.ui.fragment.SearchWordTagResultTabPerformerFragment.Listener
    public void onPerformerCountChanged(int performerCount) {
        updateTabCount(1, performerCount);
    }

    @Override // ag.onsen.app.android.ui.fragment.SearchWordEventResultFragment.Listener
    public void onEventCountChanged(int eventCount) {
        updateTabCount(2, eventCount);
    }
}
