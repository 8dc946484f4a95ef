/*
 * Finds the five views SearchFragment marks with @BindView in the inflated layout and assigns them
 * to its fields. findRequiredViewAsType fails as soon as an id is absent or a view has the wrong
 * type, so the layout must contain all five. unbind nulls the same fields.
 */
package ag.onsen.app.android.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;

import onsen.player.R;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;

        target.chipGroup = Utils.findRequiredViewAsType(source, R.id.chipGroup, "field 'chipGroup'", ChipGroup.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
        target.llRecommendedPerformers = Utils.findRequiredViewAsType(source, R.id.llRecommendedPerformers, "field 'llRecommendedPerformers'", LinearLayout.class);
        target.llRecommendedTags = Utils.findRequiredViewAsType(source, R.id.llRecommendedTags, "field 'llRecommendedTags'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchFragment target = this.target;
        // The first unbind clears target, so a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each view field so the fragment keeps no reference to the released layout.
        target.chipGroup = null;
        target.recyclerView = null;
        target.contentLayout = null;
        target.llRecommendedPerformers = null;
        target.llRecommendedTags = null;
    }
}
