/*
 * Binds the title text and play/pause toggle of a prize row to
 * EventPrizeRecyclerAdapter.ViewHolder, and nulls both on unbind. A missing id throws during
 * lookup. A second unbind throws because the target reference is already cleared.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class EventPrizeRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EventPrizeRecyclerAdapter.ViewHolder target;

  public EventPrizeRecyclerAdapter$ViewHolder_ViewBinding(EventPrizeRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    // The view is cast to ToggleButton, so the layout must declare a toggle under this id.
    target.playPauseToggle = Utils.findRequiredViewAsType(source, R.id.playPauseToggle, "field 'playPauseToggle'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    EventPrizeRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.playPauseToggle = null;
  }
}
