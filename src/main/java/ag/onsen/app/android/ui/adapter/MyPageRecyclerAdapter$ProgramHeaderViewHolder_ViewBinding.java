/*
 * Wires the program header row: three text views, the performer text, the favorite ToggleButton
 * and the performer LinearLayout are found by id and stored in the holder. unbind reverses this by
 * nulling each field. The header's bind method reads these fields, so they must be set before bind
 * runs. Any missing id or mismatched widget class makes the constructor throw.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class MyPageRecyclerAdapter$ProgramHeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the header holder only between construction and the first unbind, which sets it to null.
   */
  private MyPageRecyclerAdapter.ProgramHeaderViewHolder target;

  public MyPageRecyclerAdapter$ProgramHeaderViewHolder_ViewBinding(
      MyPageRecyclerAdapter.ProgramHeaderViewHolder target, View source) {
    this.target = target;

    target.favoriteText = Utils.findRequiredViewAsType(source, R.id.favoriteText, "field 'favoriteText'", TextView.class);
    target.tvPerformer = Utils.findRequiredViewAsType(source, R.id.tvPerformer, "field 'tvPerformer'", TextView.class);
    target.noteText = Utils.findRequiredViewAsType(source, R.id.noteText, "field 'noteText'", TextView.class);
    // The lookup asks for ToggleButton so that the holder can call setChecked on it directly. A
    // layout that uses a plain button here would fail at this lookup.
    target.favoriteToggle = Utils.findRequiredViewAsType(source, R.id.favoriteToggle, "field 'favoriteToggle'", ToggleButton.class);
    target.llPerformer = Utils.findRequiredViewAsType(source, R.id.llPerformer, "field 'llPerformer'", LinearLayout.class);
    target.emptyProgramText = Utils.findRequiredViewAsType(source, R.id.emptyProgramText, "field 'emptyProgramText'", TextView.class);
  }

  @Override
  public void unbind() {
    MyPageRecyclerAdapter.ProgramHeaderViewHolder target = this.target;
    // Guards against releasing twice; the target field doubles as the "still bound" flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoriteText = null;
    target.tvPerformer = null;
    target.noteText = null;
    target.favoriteToggle = null;
    target.llPerformer = null;
    target.emptyProgramText = null;
  }
}
