/*
 * Looks up ProgramDetailFragment's views in the given layout on construction: the player view,
 * state view, tab layout, pager, content layout and indicator. unbind nulls each of those fields
 * and then the stored fragment.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.ui.exoplayer.CustomExoPlayerView;
import ag.onsen.app.android.ui.view.PartialPreventSwipableViewPager;

import android.view.View;

import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import onsen.player.R;

public class ProgramDetailFragment_ViewBinding implements Unbinder {
  private ProgramDetailFragment fragment;

  public ProgramDetailFragment_ViewBinding(ProgramDetailFragment fragment, View source) {
    this.fragment = fragment;

    // Views
    fragment.exoPlayerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'exoPlayerView'", CustomExoPlayerView.class);
    fragment.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    fragment.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", PartialPreventSwipableViewPager.class);
    fragment.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", PercentRelativeLayout.class);
    // The indicator is found as a plain View, with no type check like the others.
    fragment.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
  }

  @Override
  public void unbind() {
    ProgramDetailFragment fragment = this.fragment;
    // A null fragment means unbind has already run once, so a repeated call fails.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.fragment = null;

      // Views
      fragment.exoPlayerView = null;
      fragment.multiStateView = null;
      fragment.smartTabLayout = null;
      fragment.viewPager = null;
      fragment.contentLayout = null;
      fragment.indicator = null;
    }
  }
}
