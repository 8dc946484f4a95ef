/*
 * Stores the banner ImageView of a ticket row in its holder and nulls it on unbind. The lookup
 * throws unless the layout has that id and it is an ImageView.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class MyPageRecyclerAdapter$TicketViewHolder_ViewBinding implements Unbinder {
  private MyPageRecyclerAdapter.TicketViewHolder target;

  public MyPageRecyclerAdapter$TicketViewHolder_ViewBinding(
      MyPageRecyclerAdapter.TicketViewHolder target, View source) {
    this.target = target;

    target.bannerImage = Utils.findRequiredViewAsType(source, R.id.bannerImage, "field 'bannerImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyPageRecyclerAdapter.TicketViewHolder target = this.target;
    // Rejects a second unbind, since the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerImage = null;
  }
}
