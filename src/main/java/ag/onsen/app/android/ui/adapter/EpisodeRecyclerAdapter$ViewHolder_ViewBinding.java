/*
 * Wires the thirteen views of an episode row into the fields of EpisodeRecyclerAdapter.ViewHolder,
 * and clears them again. The constructor is reached through ButterKnife.bind in the holder's
 * constructor. It looks up each view by id inside the row and casts it to the field's type. unbind
 * nulls every field and can succeed only once per binding.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class EpisodeRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EpisodeRecyclerAdapter.ViewHolder target;

  public EpisodeRecyclerAdapter$ViewHolder_ViewBinding(EpisodeRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id makes the lookup throw, naming the field from the quoted description, so the
    // row layout must contain every id listed here.
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.pinImage = Utils.findRequiredViewAsType(source, R.id.pinImage, "field 'pinImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.episodeTypeImage = Utils.findRequiredViewAsType(source, R.id.episodeTypeImage, "field 'episodeTypeImage'", ImageView.class);
    target.hasGuestImage = Utils.findRequiredViewAsType(source, R.id.hasGuestImage, "field 'hasGuestImage'", ImageView.class);
    target.downloadButton = Utils.findRequiredViewAsType(source, R.id.downloadButton, "field 'downloadButton'", ImageView.class);
    target.playPauseToggle = Utils.findRequiredViewAsType(source, R.id.playPauseToggle, "field 'playPauseToggle'", ToggleButton.class);
    // The layout id is addToPlaylist while the field is addToPlaylistToggle; the description names
    // the field, not the id.
    target.addToPlaylistToggle = Utils.findRequiredViewAsType(source, R.id.addToPlaylist, "field 'addToPlaylistToggle'", ToggleButton.class);
    target.downloadingText = Utils.findRequiredViewAsType(source, R.id.downloadingText, "field 'downloadingText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
    target.imageNotHaveDate = Utils.findRequiredViewAsType(source, R.id.imageNotHaveDate, "field 'imageNotHaveDate'", ImageView.class);
    target.newEpisodeImage = Utils.findRequiredViewAsType(source, R.id.newEpisodeImage, "field 'newEpisodeImage'", ImageView.class);
    target.eventImage = Utils.findRequiredViewAsType(source, R.id.eventImage, "field 'eventImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    EpisodeRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so the binding counts as used even if a
    // later step fails.
    this.target = null;

    target.layout = null;
    target.pinImage = null;
    target.titleText = null;
    target.episodeTypeImage = null;
    target.hasGuestImage = null;
    target.downloadButton = null;
    target.playPauseToggle = null;
    target.addToPlaylistToggle = null;
    target.downloadingText = null;
    target.dateText = null;
    target.imageNotHaveDate = null;
    target.newEpisodeImage = null;
    target.eventImage = null;
  }
}
