/*
 * Butter Knife binding for the playlist row holder: the constructor looks up the image, title and
 * episode title views in the row and stores them in the holder's fields, failing if one is missing
 * or of another type. unbind clears them and throws if called a second time.
 */
package ag.onsen.app.android.ui.adapter;

import com.google.android.material.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlaylistRecyclerAdapter$ViewHolder_ViewBinding<T extends PlaylistRecyclerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PlaylistRecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, 2131296670, "field 'titleText'", TextView.class);
    target.episodeTitle = Utils.findRequiredViewAsType(source, 2131296385, "field 'episodeTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.titleText = null;
    target.episodeTitle = null;

    this.target = null;
  }
}
