/*
 * Finds the five views of the performer-tab fragment by id and assigns them to its fields,
 * throwing if any view is missing or of the wrong type; unbind sets them all back to null. Only
 * fields are bound here, with no listeners; the fragment sets its refresh listener itself in
 * onViewCreated. A second unbind throws because the first one clears target.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;

import onsen.player.R;

public class SearchWordTagResultTabPerformerFragment_ViewBinding implements Unbinder {
    private SearchWordTagResultTabPerformerFragment target;

    public SearchWordTagResultTabPerformerFragment_ViewBinding(SearchWordTagResultTabPerformerFragment target2, View source) {
        this.target = target2;
        target2.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target2.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target2.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
        target2.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target2.tvNoticeSearchNotFound = Utils.findRequiredViewAsType(source, R.id.tvNoticeSearchNotFound, "field 'tvNoticeSearchNotFound'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchWordTagResultTabPerformerFragment target2 = this.target;
        // Clearing target first turns any later unbind into the IllegalStateException below.
        if (target2 != null) {
            this.target = null;
            target2.swipeRefreshLayout = null;
            target2.recyclerView = null;
            target2.multiStateView = null;
            target2.progressBar = null;
            target2.tvNoticeSearchNotFound = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
