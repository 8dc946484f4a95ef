/*
 * Connects a GameViewHolder to the views inside its list row. The constructor finds each view by
 * id in the row and stores it in the holder's matching field, and unbind clears those fields
 * again.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class GameRecyclerAdapter$GameViewHolder_ViewBinding implements Unbinder {
  private GameRecyclerAdapter.GameViewHolder target;

  public GameRecyclerAdapter$GameViewHolder_ViewBinding(GameRecyclerAdapter.GameViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the row lacks that id or the view has
    // another type, so the row layout must hold all three views.
    target.prizeImage = Utils.findRequiredViewAsType(source, R.id.prizeImage, "field 'prizeImage'", ImageView.class);
    target.prizeTitleText = Utils.findRequiredViewAsType(source, R.id.prizeTitleText, "field 'prizeTitleText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
  }

  @Override
  public void unbind() {
    GameRecyclerAdapter.GameViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prizeImage = null;
    target.prizeTitleText = null;
    target.dateText = null;
  }
}
