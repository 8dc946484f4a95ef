/*
 * Binds the twelve subviews of CustomPlaybackControlView from the inflated layout into its
 * package-private fields, and clears them again on unbind. The constructor looks up each id under
 * the source view and casts it to the field's type. unbind can run once; a second call throws.
 */
package ag.onsen.app.android.ui.exoplayer;

import ag.onsen.app.android.ui.view.PlayerSeekBar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class CustomPlaybackControlView_ViewBinding implements Unbinder {

  /**
   * Kept only so that unbind can clear its fields; null once unbound.
   */
  private CustomPlaybackControlView target;

  public CustomPlaybackControlView_ViewBinding(CustomPlaybackControlView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another view type, and names the
    // field in its message, so a layout mismatch shows up at construction.
    target.collapseImage = Utils.findRequiredViewAsType(source, R.id.collapseImage, "field 'collapseImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.addBookmarkImage = Utils.findRequiredViewAsType(source, R.id.addBookmarkImage, "field 'addBookmarkImage'", ImageView.class);
    target.shareContent = Utils.findRequiredViewAsType(source, R.id.shareContent, "field 'shareContent'", ImageView.class);
    target.showPlaybackSetting = Utils.findRequiredViewAsType(source, R.id.showPlaybackSetting, "field 'showPlaybackSetting'", ImageView.class);
    target.toggleFullscreenImage = Utils.findRequiredViewAsType(source, R.id.toggleFullscreenImage, "field 'toggleFullscreenImage'", ImageView.class);
    target.playPauseImage = Utils.findRequiredViewAsType(source, R.id.playPauseImage, "field 'playPauseImage'", ToggleButton.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    target.currentTimeText = Utils.findRequiredViewAsType(source, R.id.currentTimeText, "field 'currentTimeText'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", PlayerSeekBar.class);
    target.forward10 = Utils.findRequiredViewAsType(source, R.id.forward10, "field 'forward10'", ImageView.class);
    target.rewind10 = Utils.findRequiredViewAsType(source, R.id.rewind10, "field 'rewind10'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomPlaybackControlView target = this.target;
    // target was set to null by the first unbind, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collapseImage = null;
    target.titleText = null;
    target.addBookmarkImage = null;
    target.shareContent = null;
    target.showPlaybackSetting = null;
    target.toggleFullscreenImage = null;
    target.playPauseImage = null;
    target.timeText = null;
    target.currentTimeText = null;
    target.seekBar = null;
    target.forward10 = null;
    target.rewind10 = null;
  }
}
