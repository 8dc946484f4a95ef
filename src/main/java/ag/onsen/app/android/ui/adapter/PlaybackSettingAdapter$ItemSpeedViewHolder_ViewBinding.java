/*
 * Fills a speed row holder's icon, title and container fields from its layout and clears them on
 * unbind. A missing view or a view of the wrong type fails the lookup at construction. unbind can
 * run only once, since it checks the held reference and then sets it to null.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class PlaybackSettingAdapter$ItemSpeedViewHolder_ViewBinding implements Unbinder {
  private PlaybackSettingAdapter.ItemSpeedViewHolder holder;

  public PlaybackSettingAdapter$ItemSpeedViewHolder_ViewBinding(
      PlaybackSettingAdapter.ItemSpeedViewHolder target, View source) {
    this.holder = target;

    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // clContainer must be bound here because the holder's constructor attaches its click listener
    // to it next.
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.clContainer, "field 'clContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PlaybackSettingAdapter.ItemSpeedViewHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.imgLogo = null;
    target.tvTitle = null;
    target.clContainer = null;
  }
}
