/*
 * Connects TutorialActivity to its layout. The constructor looks up the pager, its page indicator
 * and the skip and next buttons in the given root view, stores them in the activity's fields, and
 * routes the two buttons' clicks to onClickSkip and onClickNext. unbind reverses all of this and
 * may run only once, so the activity must not use these fields after it.
 */
package ag.onsen.app.android.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import onsen.player.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  /**
   * The button views are kept here, apart from the activity's fields, so unbind can still remove
   * their click listeners after it has nulled those fields.
   */
  private View skipButtonView;

  private View nextButtonView;

  /**
   * Every view is required; the two buttons also get their click handlers.
   */
  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ScrollingPagerIndicator.class);
    view = Utils.findRequiredView(source, R.id.skipButton, "field 'skipButton' and method 'onClickSkip'");
    target.skipButton = Utils.castView(view, R.id.skipButton, "field 'skipButton'", Button.class);
    skipButtonView = view;
    // The debouncing listener drops clicks that arrive before the main thread has handled the
    // first one, so a fast double tap calls onClickSkip only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSkip();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onClickNext'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
  }

  @Override
  public void unbind() {
    TutorialActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind fails at this check
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.skipButton = null;
    target.nextButton = null;

    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
