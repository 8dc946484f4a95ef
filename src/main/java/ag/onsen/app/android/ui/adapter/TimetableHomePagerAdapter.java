/*
 * ViewPager adapter over a list of prebuilt page views. instantiateItem attaches the view at a
 * position to the container and returns that same view as the page key, isViewFromObject matches
 * by identity, and destroyItem detaches it again.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TimetableHomePagerAdapter extends PagerAdapter {
  private final List<View> views;

  public TimetableHomePagerAdapter() {
    views = new ArrayList<>();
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
    // Pages are sized to their content; addPage sends no change notification.
    page.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    views.add(page);
  }
}
