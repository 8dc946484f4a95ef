/*
 * Stand-in for ViewPagerBottomSheet (biz.laenger.android.vpbs): ties a ViewPager inside a bottom
 * sheet to the sheet's ViewPagerBottomSheetBehavior, so that the sheet looks for its scrolling
 * child in the page shown after each page change.
 */
package biz.laenger.android.vpbs;

import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

public final class BottomSheetUtils {

    private BottomSheetUtils() {
    }

    /** Does nothing if the pager is not inside a view with a ViewPagerBottomSheetBehavior. */
    public static void setupViewPager(ViewPager viewPager) {
        final View bottomSheetParent = findBottomSheetParent(viewPager);
        if (bottomSheetParent != null) {
            viewPager.addOnPageChangeListener(new BottomSheetViewPagerListener(viewPager, bottomSheetParent));
        }
    }

    private static class BottomSheetViewPagerListener extends ViewPager.SimpleOnPageChangeListener {

        private final ViewPager viewPager;
        private final ViewPagerBottomSheetBehavior<View> behavior;

        @SuppressWarnings("unchecked")
        BottomSheetViewPagerListener(ViewPager viewPager, View bottomSheet) {
            this.viewPager = viewPager;
            this.behavior = (ViewPagerBottomSheetBehavior<View>) behaviorOf(bottomSheet);
        }

        @Override
        public void onPageSelected(int position) {
            // The new page is laid out first, so its scrolling child can be found.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    behavior.invalidateScrollingChild();
                }
            });
        }
    }

    private static CoordinatorLayout.Behavior<?> behaviorOf(View view) {
        return ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior();
    }

    /** The nearest ancestor (or the view itself) whose behavior is a ViewPagerBottomSheetBehavior. */
    private static View findBottomSheetParent(final View view) {
        View current = view;
        while (current != null) {
            if (current.getLayoutParams() instanceof CoordinatorLayout.LayoutParams
                    && behaviorOf(current) instanceof ViewPagerBottomSheetBehavior) {
                return current;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
