package ag.onsen.app.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior;

import onsen.player.R;

/**
 * Bottom sheet behavior that only reacts to touches on the player views and lets the collapsed
 * sheet be swiped sideways to dismiss it.
 */
public class OnsBottomSheetBehavior<V extends View> extends ViewPagerBottomSheetBehavior<V> {
    View miniPlayerView;
    View playerView;
    /**
     * Obtains a BottomSheetBehavior from a given @{link View} (which must be a part of the CoordinatorLayout children).
     *
     * @param view
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> OnsBottomSheetBehavior<V> fromView(V view) {
        // Throws IllegalArgumentException unless the view is a direct CoordinatorLayout child
        // whose behavior is an OnsBottomSheetBehavior; the cast below is unchecked, so V is not
        // verified.
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        final CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
        if (!(behavior instanceof OnsBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (OnsBottomSheetBehavior<V>) behavior;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // The child must be a FrameLayout, otherwise this cast throws ClassCastException. Both
        // player views are looked up once and then reused for every later touch.
        FrameLayout frameLayout = (FrameLayout) child;
        if (playerView == null) {
            playerView = frameLayout.findViewById(R.id.playerView);
        }
        if (miniPlayerView == null) {
            miniPlayerView = frameLayout.findViewById(R.id.miniPlayerFragment);
        }

        // Coordinates are truncated to int. Touches outside both player views return false, so the
        // sheet ignores them and the content underneath gets them.
        if (parent.isPointInChildBounds(playerView, (int)event.getX(), (int)event.getY()) || parent.isPointInChildBounds(miniPlayerView, (int)event.getX(), (int)event.getY())) {
            return super.onInterceptTouchEvent(parent, child, event);
        } else {
            return false;
        }
    }

    @Override
    @SuppressWarnings("unused")
    public boolean onStartNestedScroll(CoordinatorLayout parent, V child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Nested scrolling is always refused, so scrolling inner content never moves the sheet
        // through this path.
        return false;
    }

    ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

        private boolean horizontalDrag = false;
        private boolean edgeSwipe = false;
        private int clampToRange(int value, int min, int max) {
            return value >= min ? Math.min(value, max) : min;
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (mState == STATE_DRAGGING) {
                return false;
            }
            if (mTouchingScrollingChild) {
                return false;
            }
            if (mState == STATE_EXPANDED && mActivePointerId == pointerId) {
                View scroll = mNestedScrollingChildRef.get();
                if (scroll != null && scroll.canScrollVertically(-1)) {
                    // Let the content scroll up
                    return false;
                }
            }
            // Capture also requires mViewRef to be non-null and to hold this exact child.
            return mViewRef != null && mViewRef.get() == child;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Arguments are passed top first, then left.
            dispatchOnSlide(top, left);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Only the change into STATE_DRAGGING is forwarded here; settling and the final state are set
            // in onViewReleased.
            if (state == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int top;
            int left = releasedChild.getLeft();

            int targetState;
            int DISMISS_EDGE_PX = 50;
            if (yvel < 0) { // Moving up
                if (!edgeSwipe) {
                    top = mMinOffset;
                    targetState = STATE_EXPANDED;
                } else {
                    top = mMaxOffset;
                    targetState = STATE_COLLAPSED;
                }
            } else if (mHideable && shouldHide(releasedChild, yvel)) {
                top = mParentHeight;
                targetState = STATE_HIDDEN;
            } else if (yvel > 0) {
                top = mMaxOffset;
                targetState = STATE_COLLAPSED;
            } else {
                // Snaps to mMinOffset (expanded) when the top is under 5% of mMaxOffset. For
                // example, with mMaxOffset = 1000 any top below 50 expands the sheet.
                if ((float) releasedChild.getTop() / mMaxOffset < 0.05f) {
                    top = mMinOffset;
                    targetState = STATE_EXPANDED;
                } else {
                    top = mMaxOffset;
                    targetState = STATE_COLLAPSED;
                }
            }

            // A sideways release while mLastStableState is STATE_COLLAPSED overrides the vertical
            // result above. The release counts as a dismiss only when it is moving outward and lies
            // within 50 px of mMinLeftOffset or mMaxLeftOffset; anything else returns to left 0 at
            // mMaxOffset.
            if (mLastStableState == STATE_COLLAPSED && horizontalDrag) {

                left = releasedChild.getLeft();
                if (xvel < 0 && left < mMinLeftOffset + DISMISS_EDGE_PX) {
                    left = mMinLeftOffset;
                    targetState = 6; // dismiss
                } else {
                    if (xvel > 0 && left > mMaxLeftOffset - DISMISS_EDGE_PX) {
                        left = mMaxLeftOffset;
                        targetState = 6;
                    } else {
                        top = mMaxOffset;
                        left = 0;
                        targetState = STATE_COLLAPSED;
                    }
                }
            }

            // Both flags are cleared on every release, so the next gesture starts as vertical
            // again.
            edgeSwipe = false;
            horizontalDrag = false;

            // If mViewDragHelper.settleCapturedViewAt returns true, the state becomes
            // STATE_SETTLING and a SettleRunnable finishes the move to targetState. Otherwise
            // targetState is applied at once.
            if (mViewDragHelper.settleCapturedViewAt(left, top)) {
                setStateInternal(STATE_SETTLING);
                ViewCompat.postOnAnimation(releasedChild, new SettleRunnable(releasedChild, targetState));
            } else {
                setStateInternal(targetState);
            }
        }

        // Vertical position: kept at the collapsed offset while dragging sideways
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Top stays within mMinOffset..mMaxOffset. Once a drag turns horizontal, top is pinned
            // to mMaxOffset for the rest of the gesture.
            int out = clampToRange(top, mMinOffset, mMaxOffset);

            if (horizontalDrag) {
                out = mMaxOffset;
            }

            return out;
        }

        // Horizontal position: only movable while collapsed
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int out = child.getLeft();
            if (mLastStableState == STATE_COLLAPSED) {
                int X_DRAG_THRESHOLD = 15;
                // While mLastStableState is STATE_COLLAPSED, the drag turns horizontal when
                // edgeSwipe is set or |dx| is over 15. Left is then kept within
                // mMinLeftOffset..mMaxLeftOffset; in every other state left does not change.
                if (edgeSwipe || (Math.abs(dx) > X_DRAG_THRESHOLD)) {
                    horizontalDrag = true;
                    out = clampToRange(left, mMinLeftOffset, mMaxLeftOffset);
                }
            }
            return out;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // This range matches the mMinOffset..mMaxOffset clamp in clampViewPositionVertical.
            return mMaxOffset - mMinOffset;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child.getWidth();
        }
    };

    public OnsBottomSheetBehavior() {
    }

    public OnsBottomSheetBehavior(Context context,
                                  AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor installs dragCallback into mDragCallback; the no-argument
        // constructor leaves mDragCallback unchanged.
        mDragCallback = dragCallback;
    }

    /**
     * Code 6 is this class's own dismiss state. Any code outside 1..6 gives STATE_???.
     */
    public static String stateName (int state) {
        switch (state) {
            case STATE_DRAGGING:
                return "STATE_DRAGGING";
            case STATE_SETTLING:
                return "STATE_SETTLING";
            case STATE_EXPANDED:
                return "STATE_EXPANDED";
            case STATE_COLLAPSED:
                return "STATE_COLLAPSED";
            case STATE_HIDDEN:
                return "STATE_HIDDEN";
            case 6:
                return "STATE_DISMISS";
            default:
                return "STATE_???";
        }
    }
}
