/*
 * Binds SearchActivity's three views by id into its fields, each through findRequiredViewAsType,
 * which fails when a view is missing or of another type. unbind may run only once: it drops the
 * target and nulls the fields, and a second call throws IllegalStateException.
 */
package ag.onsen.app.android.ui.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", AutoCompleteTextView.class);
    target.tvSearchTag = Utils.findRequiredViewAsType(source, R.id.tvSearchTag, "field 'tvSearchTag'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.searchEditText = null;
    target.tvSearchTag = null;
  }
}
