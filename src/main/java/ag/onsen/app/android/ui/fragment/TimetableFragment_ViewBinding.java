/*
 * Connects TimetableFragment's two view fields to the views with ids smartTabLayout and viewPager
 * in the inflated layout, and clears them on unbind. Unbind works once: it clears target first, so
 * a second call throws IllegalStateException.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import onsen.player.R;

public class TimetableFragment_ViewBinding implements Unbinder {
  private TimetableFragment target;

  public TimetableFragment_ViewBinding(TimetableFragment target, View source) {
    this.target = target;

    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TimetableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;
  }
}
