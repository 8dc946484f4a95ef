/*
 * Finds the four views of a section title row and assigns them to the holder, then releases them
 * on unbind. The colored strip under viewDrawableTitle is looked up as a plain View, so its class
 * is not checked. The other three lookups require a TextView or an ImageView.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class MyPageRecyclerAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private MyPageRecyclerAdapter.TitleViewHolder target;

  public MyPageRecyclerAdapter$TitleViewHolder_ViewBinding(
      MyPageRecyclerAdapter.TitleViewHolder target, View source) {
    this.target = target;

    // A plain View is enough here because the holder only sets its background resource.
    target.viewDrawableTitle = Utils.findRequiredView(source, R.id.viewDrawableTitle, "field 'viewDrawableTitle'");
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.favoriteEmptyText = Utils.findRequiredViewAsType(source, R.id.favoriteEmptyText, "field 'favoriteEmptyText'", TextView.class);
    target.imageHideAndShowProgram = Utils.findRequiredViewAsType(source, R.id.imageHideAndShowProgram, "field 'imageHideAndShowProgram'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyPageRecyclerAdapter.TitleViewHolder target = this.target;
    // Once the target is null, further unbind calls throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewDrawableTitle = null;
    target.titleText = null;
    target.favoriteEmptyText = null;
    target.imageHideAndShowProgram = null;
  }
}
