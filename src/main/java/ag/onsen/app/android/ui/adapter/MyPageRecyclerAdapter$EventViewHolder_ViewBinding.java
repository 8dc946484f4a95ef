/*
 * Binds the single banner ImageView of an event row into its holder and clears it on unbind. The
 * lookup throws if the layout lacks that id or if the view there is not an ImageView.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class MyPageRecyclerAdapter$EventViewHolder_ViewBinding implements Unbinder {
  private MyPageRecyclerAdapter.EventViewHolder target;

  public MyPageRecyclerAdapter$EventViewHolder_ViewBinding(
      MyPageRecyclerAdapter.EventViewHolder target, View source) {
    this.target = target;

    target.eventBannerImage = Utils.findRequiredViewAsType(source, R.id.eventBannerImage, "field 'eventBannerImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyPageRecyclerAdapter.EventViewHolder target = this.target;
    // Only the first unbind succeeds, because the line below nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventBannerImage = null;
  }
}
