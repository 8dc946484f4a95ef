/*
 * Hosts the timetable screen: a home page plus one list page per weekday group, shown in a
 * ViewPager whose tab strip is a SmartTabLayout. onCreateView binds the views, then onViewCreated
 * builds the pages, attaches the adapter and tabs, and reselects the page held in currentPage. Tab
 * changes update currentPage and are forwarded to the newly shown child when it implements
 * IViewPagerEventListener. An outer onPageSelected call is forwarded the same way to whichever
 * child is current.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.ui.interfaces.IViewPagerEventListener;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import onsen.player.R;

public class TimetableFragment extends BaseFragment implements IViewPagerEventListener {

    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Index of the visible tab, starting at 0 (home). Only the tab listener updates it, and
     * onViewCreated uses it to reselect the page when the view is rebuilt.
     */
    private int currentPage;

    @Override
    public void onPageSelected() {
        // Calls that arrive while the fragment is not resumed are dropped instead of being
        // forwarded.
        if (!isResumed()) {
            return;
        }
        Fragment f = ((FragmentPagerItemAdapter) viewPager.getAdapter()).getPage(currentPage);
        // If getPage gives null or a page without the interface, this check fails and nothing is
        // forwarded.
        if (f instanceof IViewPagerEventListener) {
            ((IViewPagerEventListener) f).onPageSelected();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timetable, container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getContext());
        creator.add("ホーム", TimetableHomeFragment.class, new Bundle());

        // 曜日タブ（1:月 〜 5:金, 6:土日）
        creator.add(R.string.TimetableTab_Title_Mon, TimetableListFragment.class, TimetableListFragment.createArguments(1));
        creator.add(R.string.TimetableTab_Title_Tue, TimetableListFragment.class, TimetableListFragment.createArguments(2));
        creator.add(R.string.TimetableTab_Title_Wed, TimetableListFragment.class, TimetableListFragment.createArguments(3));
        creator.add(R.string.TimetableTab_Title_Thu, TimetableListFragment.class, TimetableListFragment.createArguments(4));
        creator.add(R.string.TimetableTab_Title_Fri, TimetableListFragment.class, TimetableListFragment.createArguments(5));
        creator.add(R.string.TimetableTab_Title_SatSun, TimetableListFragment.class, TimetableListFragment.createArguments(6));
        FragmentPagerItems pages = creator.create();

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(adapter);

        smartTabLayout.setViewPager(viewPager);
        smartTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reselecting the current position is ignored, so a page hears onPageSelected once
                // per change. currentPage moves only after forwarding.
                if (position != currentPage) {
                    Fragment f = ((FragmentPagerItemAdapter) viewPager.getAdapter()).getPage(position);
                    if (f instanceof IViewPagerEventListener) {
                        ((IViewPagerEventListener) f).onPageSelected();
                    }
                    currentPage = position;
                }
            }
        });

        // Only tabs whose view is a TextView get the default typeface; other tab views are left as
        // they are.
        for (int i = 0; i < pages.size(); i++) {
            if (smartTabLayout.getTabAt(i) instanceof TextView) {
                ((TextView) smartTabLayout.getTabAt(i)).setTypeface(Typeface.DEFAULT);
            }
        }

        // Seven pages with a limit of 6 keep every page within range of any selected one, so all
        // seven stay created. For example, on page 0, pages 1 to 6 are all within 6.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setCurrentItem(currentPage);
    }
}
