/*
 * Finds the title text view in a program link row and stores it on SnsItemRecyclerAdapter's
 * holder, and unbind clears it again.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class SnsItemRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SnsItemRecyclerAdapter.ViewHolder target;

  public SnsItemRecyclerAdapter$ViewHolder_ViewBinding(SnsItemRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no TextView with this id.
    target.spotifyTitle = Utils.findRequiredViewAsType(source, R.id.spotifyTitle, "field 'spotifyTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SnsItemRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws instead of running again.
    this.target = null;

    target.spotifyTitle = null;
  }
}
