/*
 * Connects a fragment's views from an inflated layout and clears them again. The constructor looks
 * up the main layout, the recycler view and the not-found text in the source view and stores them
 * on the target. unbind undoes every one of those assignments.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import onsen.player.R;

public class SearchWordTagsSuggestionFragment_ViewBinding implements Unbinder {
  private SearchWordTagsSuggestionFragment target;

  private View mainLayoutView;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, so the layout must
   * hold all three ids. The main layout also gets a debounced click listener that calls
   * onClickMain, and that view is kept so unbind can detach the listener.
   */
  public SearchWordTagsSuggestionFragment_ViewBinding(
      final SearchWordTagsSuggestionFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlMainLayout, "field 'relativeLayout' and method 'onClickMain'");
    target.relativeLayout = Utils.castView(view, R.id.rlMainLayout, "field 'relativeLayout'",
        RelativeLayout.class);
    mainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMain();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNoteSearchNotFound = Utils.findRequiredViewAsType(source, R.id.tvNoteSearchNotFound, "field 'tvNoteSearchNotFound'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchWordTagsSuggestionFragment target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.recyclerView = null;
    target.tvNoteSearchNotFound = null;

    mainLayoutView.setOnClickListener(null);
    mainLayoutView = null;
  }
}
