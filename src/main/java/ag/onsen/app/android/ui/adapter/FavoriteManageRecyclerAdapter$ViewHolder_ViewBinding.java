/*
 * Attaches the delete and name text views of a favorite row to a
 * FavoriteManageRecyclerAdapter.ViewHolder, and clears them in unbind(). unbind() drops the holder
 * reference first, so it can run only once.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class FavoriteManageRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FavoriteManageRecyclerAdapter.ViewHolder target;

  public FavoriteManageRecyclerAdapter$ViewHolder_ViewBinding(
      FavoriteManageRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view there is not a TextView.
    target.deleteText = Utils.findRequiredViewAsType(source, R.id.deleteText, "field 'deleteText'", TextView.class);
    target.favoriteText = Utils.findRequiredViewAsType(source, R.id.favoriteText, "field 'favoriteText'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoriteManageRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteText = null;
    target.favoriteText = null;
  }
}
