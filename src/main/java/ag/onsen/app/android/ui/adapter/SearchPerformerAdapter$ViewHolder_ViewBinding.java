/*
 * Finds the performer image and name views in a search result row and stores them on
 * SearchPerformerAdapter's holder, and unbind clears them. Both lookups throw if the id is missing
 * or the view has the wrong type.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class SearchPerformerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchPerformerAdapter.ViewHolder target;

  public SearchPerformerAdapter$ViewHolder_ViewBinding(SearchPerformerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgPerformer = Utils.findRequiredViewAsType(source, R.id.imgPerformer, "field 'imgPerformer'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchPerformerAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPerformer = null;
    target.name = null;
  }
}
