/*
 * Fills MainActivity's tab bar, indicator, pager, drawer, navigation view and search-icon fields
 * from views found by id in a source view. Calling unbind sets them all back to null.
 */
package ag.onsen.app.android.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import onsen.player.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Every lookup is required, so a layout missing any of these ids, or holding the wrong view
     * type, fails at bind time. The error names the field.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
        target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", NavigationView.class);
        target.imgSearch = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Unbind works once. The target is cleared before the fields, so a repeat call throws
        // instead of nulling fields on a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.indicator = null;
        target.viewPager = null;

        target.drawerLayout = null;
        target.navigationView = null;
        target.imgSearch = null;

    }
}
