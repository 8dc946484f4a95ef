/*
 * Provides the pages of a search screen's pager: fragments added with addPage become pages in the
 * order added, and each page's title comes from the same index. State handling comes from
 * FragmentStatePagerAdapter.
 */
package ag.onsen.app.android.ui.adapter;

import ag.onsen.app.android.ui.fragment.BaseFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchWordPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept in step with titles: addPage is the only place that adds to either list, so index i in
     * both lists belongs to the same page.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    /**
     * behavior is passed on to FragmentStatePagerAdapter unchanged.
     */
    public SearchWordPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        // The index must be below getCount, which holds because both lists always have the same
        // size.
        return titles.get(pos);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addPage(BaseFragment fragment,String title) {
        fragments.add(fragment);
        titles.add(title);
    }
}
