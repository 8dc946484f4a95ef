/*
 * ViewPager adapter for tutorial pages held as prebuilt views: instantiateItem attaches the view
 * at that position and returns it as the page key, isViewFromObject compares identity, and
 * destroyItem removes it from the container.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TutorialPagerAdapter extends PagerAdapter {
  private List<View> views;

  public TutorialPagerAdapter() {
    this.views = new ArrayList<>();
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getCount() {
    return views.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View view = views.get(position);
    container.addView(view);

    return view;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  public void addPage(View page) {
    // Each page fills the pager in both directions; no change notification is sent.
    page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    views.add(page);
  }
}
