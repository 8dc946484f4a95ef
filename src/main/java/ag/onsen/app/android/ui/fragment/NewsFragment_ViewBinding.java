/*
 * Connects NewsFragment's refresh layout, list and empty view to the inflated layout by id and
 * expected type. unbind sets those fields back to null. A second unbind throws
 * IllegalStateException, because the first one clears target.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onsen.player.R;

public class NewsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which is how a repeated unbind is detected.
     */
    private NewsFragment target;

    public NewsFragment_ViewBinding(NewsFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.newsRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsFragment target = this.target;
        // A repeated call fails here before any field is touched.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.empty = null;
    }
}
