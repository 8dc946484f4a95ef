/*
 * A ViewPager that can leave touches alone when they land inside one chosen child view, but only
 * while a chosen page is current. setPreventSwipeView stores the view id and page, and the lookup
 * of that view is cached on first use. Both touch hooks ask isTouchInPreventSwipeView, so a touch
 * inside that view neither starts a page swipe nor is intercepted from the child.
 * resetPreventSwipeView turns the check off again.
 */
package ag.onsen.app.android.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PartialPreventSwipableViewPager extends ViewPager {

    /**
     * -1 in the page or id means no page or view is configured, so the check never matches.
     */
    private int preventSwipePage = -1;
    private int preventSwipeViewId = -1;
    /**
     * Cached result of findViewById; it is cleared whenever a new id is set.
     */
    private View preventSwipeView = null;

    public PartialPreventSwipableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks if the touch lies inside the configured view while the configured page is shown.
     * @param event
     * @return true if swiping should be prevented for this touch
     */
    private boolean isTouchInPreventSwipeView (MotionEvent event) {
        boolean ok = false;
        // Both a matching current page and a set id are required. After resetPreventSwipeView the
        // id is -1, so the cached view is never consulted.
        if (getCurrentItem() == preventSwipePage && preventSwipeViewId != -1) {
            if (preventSwipeView == null) {
                preventSwipeView = findViewById(preventSwipeViewId);
            }
            int x = Math.round(event.getX());
            int y = Math.round(event.getY());

            // The comparisons are strict, so a touch exactly on an edge of the view does not count
            // as inside.
            if (preventSwipeView != null
                && x > preventSwipeView.getLeft()
                && x < preventSwipeView.getRight()
                && y > preventSwipeView.getTop()
                && y < preventSwipeView.getBottom()) {
                ok = true;
            }
        }
        return ok;
    }

    public void setPreventSwipeView(int resId, int page) {
        preventSwipeViewId = resId;
        preventSwipePage = page;
        // The cache is dropped so the next check looks up the view for the new id.
        preventSwipeView = null;
    }

    public void resetPreventSwipeView() {
        preventSwipeViewId = -1;
        preventSwipePage = -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isTouchInPreventSwipeView(event)) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means the pager does not take the gesture, so it gets no
        // later events of that touch either.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (isTouchInPreventSwipeView(event)) {
                return false;
            }
        }
        return super.onTouchEvent(event);
    }
}
