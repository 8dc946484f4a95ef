/*
 * Assigns the fragment's list and empty-text views from the inflated layout;
 * findRequiredViewAsType fails when either id is missing or has the wrong type. unbind nulls both
 * fields.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class SearchWordEventListResultFragment_ViewBinding implements Unbinder {
    private SearchWordEventListResultFragment target;

    public SearchWordEventListResultFragment_ViewBinding(SearchWordEventListResultFragment target,
            View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvEmptyEvent = Utils.findRequiredViewAsType(source, R.id.tvEmptyEvent, "field 'tvEmptyEvent'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchWordEventListResultFragment target = this.target;
        // The first unbind clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvEmptyEvent = null;
    }
}
