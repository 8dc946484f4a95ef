/*
 * Connects the close row holder to its views and wires its tap. The constructor fills the holder's
 * fields from the layout and keeps the container view in its own field so unbind can later detach
 * the click listener it installed. unbind clears the fields and that listener, and it throws if
 * called twice.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import onsen.player.R;

public class PlaybackSettingAdapter$ItemCloseViewHolder_ViewBinding implements Unbinder {
  private PlaybackSettingAdapter.ItemCloseViewHolder holder;

  private View containerView;

  public PlaybackSettingAdapter$ItemCloseViewHolder_ViewBinding(
      final PlaybackSettingAdapter.ItemCloseViewHolder target, View source) {
    this.holder = target;

    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    containerView = Utils.findRequiredView(source, R.id.clContainer, "method 'onItemClick'");
    // DebouncingOnClickListener ignores a click that comes too soon after another, so one tap
    // calls onItemClick once.
    containerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    PlaybackSettingAdapter.ItemCloseViewHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.imgLogo = null;
    target.tvTitle = null;
    target.viewLine = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
