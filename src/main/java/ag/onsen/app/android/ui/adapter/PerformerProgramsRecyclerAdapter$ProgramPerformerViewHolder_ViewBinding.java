/*
 * Attaches a ProgramPerformerViewHolder to the views of its inflated row. The constructor looks up
 * each required view by id, casts it and stores it in the holder's matching field. It also
 * attaches debounced click listeners that forward the expand toggle and the two radio buttons to
 * the holder's handlers. The three clickable views are also kept here so that unbind can later
 * detach their listeners. unbind may run only once, after the constructor; it nulls every holder
 * field and then clears those listeners.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import onsen.player.R;

public class PerformerProgramsRecyclerAdapter$ProgramPerformerViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder that receives the views. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private PerformerProgramsRecyclerAdapter.ProgramPerformerViewHolder target;

  /**
   * Kept only so unbind can remove the click listener from the expand toggle; rbPersonalityView
   * and rbGuestView serve the same purpose for the two radio buttons.
   */
  private View programExpandToggleView;

  private View rbPersonalityView;

  private View rbGuestView;

  public PerformerProgramsRecyclerAdapter$ProgramPerformerViewHolder_ViewBinding(
      PerformerProgramsRecyclerAdapter.ProgramPerformerViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing from the
    // row layout or the view has another type, so the layout and the holder's fields must stay in
    // step.
    target.rlPerformerInfo = Utils.findRequiredViewAsType(source, R.id.rlPerformerInfo, "field 'rlPerformerInfo'", RelativeLayout.class);
    target.imgPerformer = Utils.findRequiredViewAsType(source, R.id.imgPerformer, "field 'imgPerformer'", ImageView.class);
    target.tvPerformer = Utils.findRequiredViewAsType(source, R.id.tvPerformer, "field 'tvPerformer'", TextView.class);
    target.tvPerformerOffice = Utils.findRequiredViewAsType(source, R.id.tvPerformerOffice, "field 'tvPerformerOffice'", TextView.class);
    target.favoriteToggle = Utils.findRequiredViewAsType(source, R.id.favoriteToggle, "field 'favoriteToggle'", ToggleButton.class);
    // The expand toggle is both a field and a click target, so it is fetched as a plain View
    // first, then cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.programExpandToggle, "field 'programExpandToggle' and method 'onExpandToggleButtonClick'");
    target.programExpandToggle = Utils.castView(view, R.id.programExpandToggle, "field 'programExpandToggle'", ToggleButton.class);
    programExpandToggleView = view;
    // Debouncing ignores repeat clicks that arrive before the first one has been handled, so a
    // fast double tap flips the expansion only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam checks that the clicked view is a ToggleButton before passing it on, since the
        // handler reads its checked state.
        target.onExpandToggleButtonClick(Utils.castParam(clicked, "doClick", 0, "onExpandToggleButtonClick", 0, ToggleButton.class));
      }
    });
    target.llPrograms = Utils.findRequiredViewAsType(source, R.id.llPrograms, "field 'llPrograms'", LinearLayout.class);
    target.llTabPrograms = Utils.findRequiredViewAsType(source, R.id.llTabPrograms, "field 'llTabPrograms'", LinearLayout.class);
    target.tvEmptyListProgram = Utils.findRequiredViewAsType(source, R.id.tvEmptyListProgram, "field 'tvEmptyListProgram'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rbPersonality, "field 'rbPersonality' and method 'onRadioButtonClick'");
    target.rbPersonality = Utils.castView(view, R.id.rbPersonality, "field 'rbPersonality'", RadioButton.class);
    rbPersonalityView = view;
    // Both radio buttons go to the same handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioButtonClick(Utils.castParam(clicked, "doClick", 0, "onRadioButtonClick", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rbGuest, "field 'rbGuest' and method 'onRadioButtonClick'");
    target.rbGuest = Utils.castView(view, R.id.rbGuest, "field 'rbGuest'", RadioButton.class);
    rbGuestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioButtonClick(Utils.castParam(clicked, "doClick", 0, "onRadioButtonClick", 0, RadioButton.class));
      }
    });
    target.llPersonalTab = Utils.findRequiredViewAsType(source, R.id.llPersonalTab, "field 'llPersonalTab'", LinearLayout.class);
    target.glPersonalityProgram = Utils.findRequiredViewAsType(source, R.id.glPersonalityProgram, "field 'glPersonalityProgram'", GridLayout.class);
    target.tvEmptyListPersonalProgram = Utils.findRequiredViewAsType(source, R.id.tvEmptyListPersonalProgram, "field 'tvEmptyListPersonalProgram'", TextView.class);
    target.llGuestTab = Utils.findRequiredViewAsType(source, R.id.llGuestTab, "field 'llGuestTab'", LinearLayout.class);
    target.glGuestProgram = Utils.findRequiredViewAsType(source, R.id.glGuestProgram, "field 'glGuestProgram'", GridLayout.class);
    target.tvEmptyListGuestProgram = Utils.findRequiredViewAsType(source, R.id.tvEmptyListGuestProgram, "field 'tvEmptyListGuestProgram'", TextView.class);
  }

  @Override
  public void unbind() {
    PerformerProgramsRecyclerAdapter.ProgramPerformerViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPerformerInfo = null;
    target.imgPerformer = null;
    target.tvPerformer = null;
    target.tvPerformerOffice = null;
    target.favoriteToggle = null;
    target.programExpandToggle = null;
    target.llPrograms = null;
    target.llTabPrograms = null;
    target.tvEmptyListProgram = null;
    target.rbPersonality = null;
    target.rbGuest = null;
    target.llPersonalTab = null;
    target.glPersonalityProgram = null;
    target.tvEmptyListPersonalProgram = null;
    target.llGuestTab = null;
    target.glGuestProgram = null;
    target.tvEmptyListGuestProgram = null;

    // The anonymous listeners capture the holder, so removing them from the stored views ends
    // those references as well.
    programExpandToggleView.setOnClickListener(null);
    programExpandToggleView = null;
    rbPersonalityView.setOnClickListener(null);
    rbPersonalityView = null;
    rbGuestView.setOnClickListener(null);
    rbGuestView = null;
  }
}
