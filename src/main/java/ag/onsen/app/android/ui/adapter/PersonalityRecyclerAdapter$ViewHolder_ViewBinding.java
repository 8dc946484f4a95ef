/*
 * Attaches a PersonalityRecyclerAdapter.ViewHolder to its row: it looks up the title text,
 * favorite toggle and programs text by id and stores them in the holder. unbind nulls these
 * fields, and a second call throws.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class PersonalityRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonalityRecyclerAdapter.ViewHolder target;

  public PersonalityRecyclerAdapter$ViewHolder_ViewBinding(PersonalityRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup fail with an exception naming the
    // field.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.favoriteToggle = Utils.findRequiredViewAsType(source, R.id.favoriteToggle, "field 'favoriteToggle'", ToggleButton.class);
    target.programsText = Utils.findRequiredViewAsType(source, R.id.programsText, "field 'programsText'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalityRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.favoriteToggle = null;
    target.programsText = null;
  }
}
