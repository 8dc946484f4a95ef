/*
 * Looks up the header row's performer text view and favorite toggle inside the given item view and
 * stores them on the holder's fields. The lookup fails if either view is absent or of the wrong
 * type, and unbind clears both fields again.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class ProgramRecyclerAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ProgramRecyclerAdapter.HeaderViewHolder target;

  public ProgramRecyclerAdapter$HeaderViewHolder_ViewBinding(
      ProgramRecyclerAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.headerText = Utils.findRequiredViewAsType(source, R.id.tvPerformer, "field 'headerText'", TextView.class);
    target.favoriteToggle = Utils.findRequiredViewAsType(source, R.id.favoriteToggle, "field 'favoriteToggle'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    ProgramRecyclerAdapter.HeaderViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.favoriteToggle = null;
  }
}
