/*
 * Connects a bookmark row holder to the views of its inflated layout and later disconnects them.
 * The constructor looks up each required view by id and type and stores it in the holder's fields.
 * unbind clears those fields so the holder no longer references the views, and it may run only
 * once per binding.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class PlaybackSettingAdapter$ItemBookmarkViewHolder_ViewBinding implements Unbinder {
  private PlaybackSettingAdapter.ItemBookmarkViewHolder holder;

  public PlaybackSettingAdapter$ItemBookmarkViewHolder_ViewBinding(
      PlaybackSettingAdapter.ItemBookmarkViewHolder target, View source) {
    this.holder = target;

    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.clContainer, "field 'clContainer'", ConstraintLayout.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlaybackSettingAdapter.ItemBookmarkViewHolder target = this.holder;
    // Clearing holder before the fields makes a second unbind fail at this check instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.imgLogo = null;
    target.tvTitle = null;
    target.clContainer = null;
    target.imgDelete = null;
  }
}
