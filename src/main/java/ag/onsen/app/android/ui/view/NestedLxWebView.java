/*
 * Lets a web view take part in nested vertical scrolling, so drags are offered to a
 * nested-scrolling parent before and after the web view scrolls. Every NestedScrollingChild method
 * hands off to one shared helper. onTouchEvent starts a nested scroll on down, dispatches
 * pre-scroll and scroll on each move, and stops on up or cancel. The parent may move the view
 * within the window mid-gesture, so the handler keeps a running offset and shifts each event so
 * the web view sees steady coordinates.
 */
package ag.onsen.app.android.ui.view;

import android.content.Context;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.kazy.lx.LxWebView;

public class NestedLxWebView extends LxWebView implements NestedScrollingChild {
    public NestedLxWebView(Context context) {this(context, null);}

    public NestedLxWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedLxWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(true);
    }

    /**
     * Raw Y of the previous touch, taken before the offset shift, and corrected whenever the
     * parent moves the view; each move's delta is measured from it.
     */
    private int lastTouchY;
    /**
     * Sum of window offsets the parent reported during the current gesture; it is reset on down
     * and added to every event's Y.
     */
    private int totalNestedOffsetY;
    /**
     * Both arrays are reused as out-parameters of the helper's dispatch calls, so no array is
     * allocated per move.
     */
    private final int[] nestedScrollOffset = new int[2];
    private final int[] nestedScrollConsumed = new int[2];
    private NestedScrollingChildHelper nestedScrollingHelper = new NestedScrollingChildHelper(this);

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The handler works on a copy so the offsetLocation shifts below leave the caller's event
        // untouched.
        MotionEvent event = MotionEvent.obtain(e);
        int action = MotionEventCompat.getActionMasked(event);
        boolean result = false;
        if (action == MotionEvent.ACTION_DOWN) {
            totalNestedOffsetY = 0;
        }
        // The raw Y is read before the shift, so deltas follow the finger relative to the view,
        // not the shifted coordinates.
        int originalTouchY = (int) event.getY();
        event.offsetLocation(0, totalNestedOffsetY);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                result = super.onTouchEvent(event);
                lastTouchY = originalTouchY;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;

            case MotionEvent.ACTION_MOVE:
                final int currentTouchY = originalTouchY;
                // Positive when the finger moves up: for example, last 500 and current 470 give
                // deltaY 30, a request to scroll the content by 30 px.
                int deltaY = lastTouchY - currentTouchY;
                lastTouchY = currentTouchY;

                // The parent gets the first chance. What it consumed is taken off the delta, and
                // if it moved the view by offset[1], the last Y and the event are shifted back so
                // the next delta does not count that movement.
                if (dispatchNestedPreScroll(0, deltaY, nestedScrollConsumed, nestedScrollOffset)) {
                    deltaY -= nestedScrollConsumed[1];
                    lastTouchY = currentTouchY - nestedScrollOffset[1];
                    event.offsetLocation(0, -nestedScrollOffset[1]);
                    totalNestedOffsetY += nestedScrollOffset[1];
                }

                result = super.onTouchEvent(event);

                // After the web view has handled the event, deltaY is passed as the unconsumed
                // amount so the parent can scroll with it; any further view movement is again
                // folded into the event, the running offset and the last Y.
                if (dispatchNestedScroll(0, nestedScrollOffset[1], 0, deltaY, nestedScrollOffset)) {
                    event.offsetLocation(0, nestedScrollOffset[1]);
                    totalNestedOffsetY += nestedScrollOffset[1];
                    lastTouchY -= nestedScrollOffset[1];
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                result = super.onTouchEvent(event);
                // Ending the nested scroll on both up and cancel means the parent does not wait
                // for dispatches from a finished gesture.
                stopNestedScroll();
                break;

            default:
                result = super.onTouchEvent(event);
                break;
        }
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollingHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollingHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollingHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
