/*
 * Binds the three views of an ElementHeaderRecyclerAdapter view holder and later clears them. The
 * constructor looks up each view by id in the inflated item view and stores it in the holder's
 * fields. unbind nulls those fields again and works only once.
 */
package ag.onsen.app.android.ui.adapter.summary;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class ElementHeaderRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ElementHeaderRecyclerAdapter.ViewHolder target;

  public ElementHeaderRecyclerAdapter$ViewHolder_ViewBinding(
      ElementHeaderRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id, so a renamed view fails here rather than at
    // first use.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.titleSecondText = Utils.findRequiredViewAsType(source, R.id.titleSecondText, "field 'titleSecondText'", TextView.class);
    target.viewDrawableTitle = Utils.findRequiredView(source, R.id.viewDrawableTitle, "field 'viewDrawableTitle'");
  }

  @Override
  public void unbind() {
    ElementHeaderRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind call lands here because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.titleSecondText = null;
    target.viewDrawableTitle = null;
  }
}
