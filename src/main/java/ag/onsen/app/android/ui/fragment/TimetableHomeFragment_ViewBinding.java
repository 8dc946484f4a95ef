/*
 * Assigns TimetableHomeFragment's eleven bound view fields from the inflated layout and nulls them
 * again on unbind. The constructor looks each view up by id and casts it to the field's type.
 * Unbind may run only once, because it clears target first and a second call throws.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class TimetableHomeFragment_ViewBinding implements Unbinder {
  private TimetableHomeFragment target;

  public TimetableHomeFragment_ViewBinding(TimetableHomeFragment target, View source) {
    this.target = target;

    // The field viewPager is filled from id vpBanner, not from an id called viewPager. The quoted
    // string names the field in the error raised when the view is missing or of another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpBanner, "field 'viewPager'", ViewPager.class);
    target.layoutRecommendedProgram = Utils.findRequiredViewAsType(source, R.id.layoutRecommendedProgram, "field 'layoutRecommendedProgram'", RelativeLayout.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.imgNext, "field 'imgNext'", ImageView.class);
    target.imgPrevious = Utils.findRequiredViewAsType(source, R.id.imgPrevious, "field 'imgPrevious'", ImageView.class);
    target.vpRecommended = Utils.findRequiredViewAsType(source, R.id.vpRecommended, "field 'vpRecommended'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ScrollingPagerIndicator.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llBanner = Utils.findRequiredViewAsType(source, R.id.llBanner, "field 'llBanner'", LinearLayout.class);
    target.llListRecommendedView = Utils.findRequiredViewAsType(source, R.id.llListRecommendedView, "field 'llListRecommendedView'", LinearLayout.class);
    target.llContainerLastProgram = Utils.findRequiredViewAsType(source, R.id.llContainerLastProgram, "field 'llContainerLastProgram'", LinearLayout.class);
    target.glLastProgram = Utils.findRequiredViewAsType(source, R.id.glLastProgram, "field 'glLastProgram'", GridLayout.class);
  }

  @Override
  public void unbind() {
    TimetableHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    // After this the fragment's view fields are null, so code that uses them after unbind throws
    // NullPointerException.
    target.viewPager = null;
    target.layoutRecommendedProgram = null;
    target.imgNext = null;
    target.imgPrevious = null;
    target.vpRecommended = null;
    target.indicator = null;
    target.swipeRefreshLayout = null;
    target.llBanner = null;
    target.llListRecommendedView = null;
    target.llContainerLastProgram = null;
    target.glLastProgram = null;
  }
}
