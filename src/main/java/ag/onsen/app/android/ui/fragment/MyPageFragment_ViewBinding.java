/*
 * Binds the fragment's swipe-refresh layout, recycler view and multi-state view by id; no click
 * handlers are wired. Each lookup fails with its description string if the view is missing or of
 * the wrong type.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;

import onsen.player.R;

/**
 * Assigns three views of MyPageFragment from source; unbind() clears them again.
 */
public class MyPageFragment_ViewBinding implements Unbinder {
  private MyPageFragment target;

  public MyPageFragment_ViewBinding(MyPageFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    MyPageFragment target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.multiStateView = null;
  }
}
