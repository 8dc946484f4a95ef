/*
 * Butter Knife view binding for the update info row holder: the constructor finds the title and
 * update date text views by id and stores them in the holder, and unbind clears both fields.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class UpdateInfoRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UpdateInfoRecyclerAdapter.ViewHolder target;

  public UpdateInfoRecyclerAdapter$ViewHolder_ViewBinding(UpdateInfoRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.UITitle, "field 'title'", TextView.class);
    target.updateDate = Utils.findRequiredViewAsType(source, R.id.UIUpdateDate, "field 'updateDate'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateInfoRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw above.
    this.target = null;

    target.title = null;
    target.updateDate = null;
  }
}
