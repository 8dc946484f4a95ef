/*
 * Assigns the layout's recycler view to ProgramSummaryFragment.recyclerView on construction.
 * unbind clears it and the stored fragment, and a repeated unbind throws IllegalStateException.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class ProgramSummaryFragment_ViewBinding implements Unbinder {
  private ProgramSummaryFragment fragment;


  public ProgramSummaryFragment_ViewBinding(ProgramSummaryFragment fragment, View source) {
    this.fragment = fragment;

    // Views
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProgramSummaryFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.fragment = null;

      // Views
      fragment.recyclerView = null;
    }
  }
}
