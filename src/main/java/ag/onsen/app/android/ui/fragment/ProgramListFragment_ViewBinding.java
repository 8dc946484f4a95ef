/*
 * Fills ProgramListFragment's five view fields from the given layout on construction: the
 * swipe-refresh layout, recycler view, state view, progress bar and not-found notice. Each lookup
 * is required and typed. unbind nulls all five and then the stored fragment.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;

import onsen.player.R;

public class ProgramListFragment_ViewBinding implements Unbinder {
  private ProgramListFragment fragment;


  public ProgramListFragment_ViewBinding(ProgramListFragment fragment, View source) {
    this.fragment = fragment;

    // Views
    fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    fragment.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    fragment.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    fragment.tvNoticeSearchNotFound = Utils.findRequiredViewAsType(source, R.id.tvNoticeSearchNotFound, "field 'tvNoticeSearchNotFound'", TextView.class);
  }

  @Override
  public void unbind() {
    ProgramListFragment fragment = this.fragment;
    // A null fragment means unbind has already run, so a repeated call throws
    // IllegalStateException instead of clearing the fields again.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.fragment = null;

      // Views
      fragment.swipeRefreshLayout = null;
      fragment.recyclerView = null;
      fragment.multiStateView = null;
      fragment.progressBar = null;
      fragment.tvNoticeSearchNotFound = null;
    }
  }
}
