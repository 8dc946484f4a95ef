/*
 * Looks up the image, state icon, state text and title views of one download row and writes them
 * into the holder. unbind nulls the holder's fields so they no longer point at the row's views.
 * Each lookup throws if its id is absent or the view has another class, so the row layout must
 * provide all four.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class MyPageRecyclerAdapter$DownloadViewHolder_ViewBinding implements Unbinder {
  private MyPageRecyclerAdapter.DownloadViewHolder target;

  public MyPageRecyclerAdapter$DownloadViewHolder_ViewBinding(
      MyPageRecyclerAdapter.DownloadViewHolder target, View source) {
    this.target = target;

    target.programImage = Utils.findRequiredViewAsType(source, R.id.programImage, "field 'programImage'", ImageView.class);
    target.stateImage = Utils.findRequiredViewAsType(source, R.id.stateImage, "field 'stateImage'", ImageView.class);
    target.downloadStateText = Utils.findRequiredViewAsType(source, R.id.downloadStateText, "field 'downloadStateText'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MyPageRecyclerAdapter.DownloadViewHolder target = this.target;
    // Because the target is nulled before the fields are cleared, a repeated unbind fails here
    // instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.programImage = null;
    target.stateImage = null;
    target.downloadStateText = null;
    target.tvTitle = null;
  }
}
