/*
 * Finds the tag text view in a search tag row and stores it on SearchTagsAdapter's holder, and
 * unbind clears it, throwing on a second call.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class SearchTagsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchTagsAdapter.ViewHolder target;

  public SearchTagsAdapter$ViewHolder_ViewBinding(SearchTagsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no view with this id or it is not a TextView.
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchTagsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tag = null;
  }
}
