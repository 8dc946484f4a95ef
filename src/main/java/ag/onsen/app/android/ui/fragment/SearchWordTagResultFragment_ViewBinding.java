/*
 * Looks up the tag-result fragment's pager and tab strip in the inflated layout and stores them in
 * its fields; unbind clears them again. Both lookups are required, so a layout lacking either id
 * fails in the constructor. Calling unbind a second time throws.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.ui.view.CustomViewPager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import onsen.player.R;

public class SearchWordTagResultFragment_ViewBinding implements Unbinder {
    private SearchWordTagResultFragment target;

    public SearchWordTagResultFragment_ViewBinding(SearchWordTagResultFragment target2, View source) {
        this.target = target2;
        target2.mVpSearch = Utils.findRequiredViewAsType(source, R.id.vpSearch, "field 'mVpSearch'", CustomViewPager.class);
        target2.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        SearchWordTagResultFragment target2 = this.target;
        // The target reference also serves as the bound flag; clearing it first makes any later
        // unbind reach the exception below.
        if (target2 != null) {
            this.target = null;
            target2.mVpSearch = null;
            target2.tabLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
