/*
 * Finds the four views of a download header row inside the inflated row view and stores them in
 * the holder's fields. It clears those fields again on unbind. Each lookup uses
 * Utils.findRequiredViewAsType, which throws when the id is missing or the view has a different
 * class, so the layout must contain all four ids with these widget types.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class MyPageRecyclerAdapter$DownloadHeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets this to null, and that null is what marks the
   * binding as already released.
   */
  private MyPageRecyclerAdapter.DownloadHeaderViewHolder target;

  public MyPageRecyclerAdapter$DownloadHeaderViewHolder_ViewBinding(
      MyPageRecyclerAdapter.DownloadHeaderViewHolder target, View source) {
    this.target = target;

    target.downloadProgramsText = Utils.findRequiredViewAsType(source, R.id.downloadProgramsText, "field 'downloadProgramsText'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", TextView.class);
    target.downloadEmptyText = Utils.findRequiredViewAsType(source, R.id.downloadEmptyText, "field 'downloadEmptyText'", TextView.class);
    target.imageHideAndShowDownloadItem = Utils.findRequiredViewAsType(source, R.id.imageHideAndShowDownloadItem, "field 'imageHideAndShowDownloadItem'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyPageRecyclerAdapter.DownloadHeaderViewHolder target = this.target;
    // A second unbind call reaches this throw, so each binding object can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadProgramsText = null;
    target.editText = null;
    target.downloadEmptyText = null;
    target.imageHideAndShowDownloadItem = null;
  }
}
