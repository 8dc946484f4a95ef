/*
 * Butter Knife view binding for the stamp holder: the constructor finds the stamp image view in
 * the row and stores it in the holder, and unbind clears that field.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class StampRallyRecyclerAdapter$StampViewHolder_ViewBinding implements Unbinder {
  private StampRallyRecyclerAdapter.StampViewHolder target;

  public StampRallyRecyclerAdapter$StampViewHolder_ViewBinding(StampRallyRecyclerAdapter.StampViewHolder target,
      View source) {
    this.target = target;

    target.stampImage = Utils.findRequiredViewAsType(source, R.id.stampImage, "field 'stampImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    StampRallyRecyclerAdapter.StampViewHolder target = this.target;
    // Because target is nulled on the first call, any second unbind fails here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stampImage = null;
  }
}
