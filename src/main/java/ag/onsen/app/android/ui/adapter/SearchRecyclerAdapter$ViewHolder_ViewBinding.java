/*
 * Butter Knife binding for the genre row holder: it stores the row's genre title view in the
 * holder, failing if that view is missing or of another type, and unbind clears it, throwing on a
 * second call.
 */
package ag.onsen.app.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchRecyclerAdapter$ViewHolder_ViewBinding<T extends SearchRecyclerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SearchRecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.genreTitle = Utils.findRequiredViewAsType(source, 2131296432, "field 'genreTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.genreTitle = null;

    this.target = null;
  }
}
