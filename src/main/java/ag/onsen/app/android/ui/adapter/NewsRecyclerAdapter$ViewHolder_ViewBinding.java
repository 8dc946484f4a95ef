/*
 * Connects a NewsRecyclerAdapter.ViewHolder to its row's image, title and update date views by id,
 * and unbind releases them again.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class NewsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsRecyclerAdapter.ViewHolder target;

  public NewsRecyclerAdapter$ViewHolder_ViewBinding(NewsRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row lacks that id or holds a view of another
    // type.
    target.newsImage = Utils.findRequiredViewAsType(source, R.id.newsImage, "field 'newsImage'", ImageView.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.newsTitle, "field 'newsTitle'", TextView.class);
    target.newsUpdateDate = Utils.findRequiredViewAsType(source, R.id.newsUpdateDate, "field 'newsUpdateDate'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsRecyclerAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsImage = null;
    target.newsTitle = null;
    target.newsUpdateDate = null;
  }
}
