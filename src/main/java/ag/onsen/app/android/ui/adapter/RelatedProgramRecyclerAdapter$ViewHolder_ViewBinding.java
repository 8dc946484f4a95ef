/*
 * Binds the related-program row's banner image, title and performers text views to the holder's
 * fields by id, failing at once if a view is missing. Unbind clears the three fields.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class RelatedProgramRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RelatedProgramRecyclerAdapter.ViewHolder target;

  public RelatedProgramRecyclerAdapter$ViewHolder_ViewBinding(
      RelatedProgramRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.bannerImage = Utils.findRequiredViewAsType(source, R.id.bannerImage, "field 'bannerImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.performersText = Utils.findRequiredViewAsType(source, R.id.performersText, "field 'performersText'", TextView.class);
  }

  @Override
  public void unbind() {
    RelatedProgramRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerImage = null;
    target.titleText = null;
    target.performersText = null;
  }
}
