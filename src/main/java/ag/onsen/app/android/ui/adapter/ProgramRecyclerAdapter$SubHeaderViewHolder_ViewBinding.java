/*
 * Finds the sub-header row's performer text, separator and empty-message views in the item view
 * and assigns them to the holder. Unbind nulls all three and can run only once.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class ProgramRecyclerAdapter$SubHeaderViewHolder_ViewBinding implements Unbinder {
  private ProgramRecyclerAdapter.SubHeaderViewHolder target;

  public ProgramRecyclerAdapter$SubHeaderViewHolder_ViewBinding(
      ProgramRecyclerAdapter.SubHeaderViewHolder target, View source) {
    this.target = target;

    target.tvSubPerformer = Utils.findRequiredViewAsType(source, R.id.tvSubPerformer, "field 'tvSubPerformer'", TextView.class);
    // The separator is bound as a plain View, so, unlike the two text views, no type check is made
    // on it.
    target.viewSeparate = Utils.findRequiredView(source, R.id.viewSeparate, "field 'viewSeparate'");
    target.tvProgramEmpty = Utils.findRequiredViewAsType(source, R.id.tvProgramEmpty, "field 'tvProgramEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    ProgramRecyclerAdapter.SubHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubPerformer = null;
    target.viewSeparate = null;
    target.tvProgramEmpty = null;
  }
}
