/*
 * Fills AboutFragment's list field from the inflated view, failing at once if the layout has no
 * such list, and clears the field again on unbind.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

/**
 * Binds the list by id. unbind can run only once.
 */
public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // Because target is cleared first, a repeated call fails here rather than touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
