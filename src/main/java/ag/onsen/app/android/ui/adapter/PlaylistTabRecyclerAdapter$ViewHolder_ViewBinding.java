/*
 * Connects a playlist row holder to the eleven views of its layout and releases them again. The
 * constructor finds each view by id and required type and stores it in the matching holder field,
 * failing at once if any is missing. unbind nulls every field and throws if the binding was
 * already cleared. imageView is the only field whose name differs from its id, R.id.image.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class PlaylistTabRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlaylistTabRecyclerAdapter.ViewHolder holder;

  public PlaylistTabRecyclerAdapter$ViewHolder_ViewBinding(
      PlaylistTabRecyclerAdapter.ViewHolder target, View source) {
    this.holder = target;

    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    // The quoted field name only labels the error message; the lookup itself uses R.id.image.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.episodeTitle = Utils.findRequiredViewAsType(source, R.id.episodeTitle, "field 'episodeTitle'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
    // The adapter gives playPauseToggle a new click listener on every bind, so this view must be
    // present here.
    target.playPauseToggle = Utils.findRequiredViewAsType(source, R.id.playPauseToggle, "field 'playPauseToggle'", ToggleButton.class);
    target.tvGuests = Utils.findRequiredViewAsType(source, R.id.tvGuests, "field 'tvGuests'", TextView.class);
    target.llGuests = Utils.findRequiredViewAsType(source, R.id.llGuests, "field 'llGuests'", LinearLayout.class);
    target.lbEpisodeExpiring = Utils.findRequiredViewAsType(source, R.id.lbEpisodeExpiring, "field 'lbEpisodeExpiring'", ImageView.class);
    target.imageEvent = Utils.findRequiredViewAsType(source, R.id.imageEvent, "field 'imageEvent'", ImageView.class);
    target.imageNotHaveDate = Utils.findRequiredViewAsType(source, R.id.imageNotHaveDate, "field 'imageNotHaveDate'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlaylistTabRecyclerAdapter.ViewHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind hit the check above.
    this.holder = null;

    target.rlContainer = null;
    target.imageView = null;
    target.titleText = null;
    target.episodeTitle = null;
    target.dateText = null;
    target.playPauseToggle = null;
    target.tvGuests = null;
    target.llGuests = null;
    target.lbEpisodeExpiring = null;
    target.imageEvent = null;
    target.imageNotHaveDate = null;
  }
}
