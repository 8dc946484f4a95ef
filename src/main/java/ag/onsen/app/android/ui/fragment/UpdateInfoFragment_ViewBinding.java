/*
 * Binds the refresh layout, the list and the empty text of UpdateInfoFragment by id. The
 * constructor fills the fragment's fields through required lookups. unbind clears those fields
 * again and can run only once.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class UpdateInfoFragment_ViewBinding implements Unbinder {
  private UpdateInfoFragment target;

  public UpdateInfoFragment_ViewBinding(UpdateInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the layout or when the view has a
    // different type, so binding cannot leave these fields silently null.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateInfoFragment target = this.target;
    // The target is set to null after the first unbind, so repeating the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.empty = null;
  }
}
