/*
 * Stand-in for ViewPagerBottomSheet (biz.laenger.android.vpbs): a bottom-sheet behavior for a
 * CoordinatorLayout child that finds its scrolling child inside the current page of a ViewPager.
 * Written for this project after the logic of the design library's BottomSheetBehavior, in the
 * form the app's subclass (ui/view/OnsBottomSheetBehavior) extends: the offsets, the state, the
 * drag helper and its callback, the scrolling child and the settle members are open to
 * subclasses, the sheet also keeps a horizontal position (a subclass may drag it sideways
 * between mMinLeftOffset and mMaxLeftOffset), and onSlide reports the vertical and the
 * horizontal offset. Nested scrolling does not move the sheet.
 *
 * Layout attributes (the design library's BottomSheetBehavior_Layout ones):
 * app:behavior_peekHeight (default: auto), app:behavior_hideable (default false; needed for
 * STATE_HIDDEN), app:behavior_skipCollapsed.
 */
package biz.laenger.android.vpbs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

/**
 * Unlike the library's ViewPagerBottomSheetBehavior, this stub has no static from(View) and no
 * public getters or setters for the peek height or skip-collapsed, so those two come only from the
 * layout attributes read in the constructor.
 */
public class ViewPagerBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /** Callback for the sheet's state changes and movements. */
    public abstract static class BottomSheetCallback {

        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        /**
         * @param slideOffset vertical: 0 collapsed, 1 expanded, below 0 on the way to hidden
         * @param horizontalOffset sideways: 0 in place, -1 at mMinLeftOffset, 1 at mMaxLeftOffset
         */
        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset, float horizontalOffset);
    }

    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    public static final int PEEK_HEIGHT_AUTO = -1;

    private static final float HIDE_THRESHOLD = 0.5f;
    private static final float HIDE_FRICTION = 0.1f;

    private int mPeekHeight;
    private boolean mPeekHeightAuto;
    private int mPeekHeightMin;
    /** Top of the expanded sheet. */
    protected int mMinOffset;
    /** Top of the collapsed sheet. */
    protected int mMaxOffset;
    protected boolean mHideable;
    private boolean mSkipCollapsed;
    protected int mState = STATE_COLLAPSED;
    /** The last state that is not dragging or settling: the one a drag started from. */
    protected int mLastStableState = STATE_COLLAPSED;
    protected ViewDragHelper mViewDragHelper;
    private boolean mIgnoreEvents;
    protected int mParentHeight;
    private int mParentWidth;
    protected WeakReference<V> mViewRef;
    protected WeakReference<View> mNestedScrollingChildRef;
    private BottomSheetCallback mCallback;
    protected int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    private int mInitialY;
    protected boolean mTouchingScrollingChild;
    /** Leftmost position of the sheet when dragged sideways (minus the parent's width). */
    protected int mMinLeftOffset;
    /** Rightmost position of the sheet when dragged sideways (the parent's width). */
    protected int mMaxLeftOffset;
    /** Drag callback the drag helper is created with on the first layout. */
    protected ViewDragHelper.Callback mDragCallback = new VerticalDragCallback();

    public ViewPagerBottomSheetBehavior() {
    }

    public ViewPagerBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                com.google.android.material.R.styleable.BottomSheetBehavior_Layout);
        TypedValue value = a.peekValue(
                com.google.android.material.R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight);
        if (value != null && value.data == PEEK_HEIGHT_AUTO) {
            setPeekHeight(value.data);
        } else {
            setPeekHeight(a.getDimensionPixelSize(
                    com.google.android.material.R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight,
                    PEEK_HEIGHT_AUTO));
        }
        setHideable(a.getBoolean(
                com.google.android.material.R.styleable.BottomSheetBehavior_Layout_behavior_hideable, false));
        mSkipCollapsed = a.getBoolean(
                com.google.android.material.R.styleable.BottomSheetBehavior_Layout_behavior_skipCollapsed, false);
        a.recycle();
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.setFitsSystemWindows(true);
        }
        int savedTop = child.getTop();
        int savedLeft = child.getLeft();
        parent.onLayoutChild(child, layoutDirection);
        mParentHeight = parent.getHeight();
        mParentWidth = parent.getWidth();
        int peekHeight;
        if (mPeekHeightAuto) {
            if (mPeekHeightMin == 0) {
                mPeekHeightMin = parent.getResources().getDimensionPixelSize(
                        com.google.android.material.R.dimen.design_bottom_sheet_peek_height_min);
            }
            peekHeight = Math.max(mPeekHeightMin, mParentHeight - mParentWidth * 9 / 16);
        } else {
            peekHeight = mPeekHeight;
        }
        mMinOffset = Math.max(0, mParentHeight - child.getHeight());
        mMaxOffset = Math.max(mParentHeight - peekHeight, mMinOffset);
        mMinLeftOffset = -mParentWidth;
        mMaxLeftOffset = mParentWidth;
        if (mState == STATE_EXPANDED) {
            ViewCompat.offsetTopAndBottom(child, mMinOffset);
        } else if (mHideable && mState == STATE_HIDDEN) {
            ViewCompat.offsetTopAndBottom(child, mParentHeight);
        } else if (mState == STATE_COLLAPSED) {
            ViewCompat.offsetTopAndBottom(child, mMaxOffset);
        } else if (mState == STATE_DRAGGING || mState == STATE_SETTLING) {
            ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
            ViewCompat.offsetLeftAndRight(child, savedLeft - child.getLeft());
        } else {
            // A state of a subclass (such as one that moved the sheet sideways): keep the place.
            ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
            ViewCompat.offsetLeftAndRight(child, savedLeft - child.getLeft());
        }
        if (mViewDragHelper == null) {
            mViewDragHelper = ViewDragHelper.create(parent, mDragCallback);
        }
        mViewRef = new WeakReference<>(child);
        mNestedScrollingChildRef = new WeakReference<>(findScrollingChild(child));
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!child.isShown() || mViewDragHelper == null) {
            mIgnoreEvents = true;
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
        }
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchingScrollingChild = false;
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                if (mIgnoreEvents) {
                    mIgnoreEvents = false;
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                int initialX = (int) event.getX();
                mInitialY = (int) event.getY();
                View scroll = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
                if (scroll != null && parent.isPointInChildBounds(scroll, initialX, mInitialY)) {
                    mActivePointerId = event.getPointerId(event.getActionIndex());
                    mTouchingScrollingChild = true;
                }
                mIgnoreEvents = mActivePointerId == MotionEvent.INVALID_POINTER_ID
                        && !parent.isPointInChildBounds(child, initialX, mInitialY);
                break;
            default:
                break;
        }
        if (!mIgnoreEvents && mViewDragHelper.shouldInterceptTouchEvent(event)) {
            return true;
        }
        // A drag that starts over the scrolling child but leaves it is taken by the sheet.
        View scroll = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
        return action == MotionEvent.ACTION_MOVE && scroll != null && !mIgnoreEvents
                && mState != STATE_DRAGGING
                && !parent.isPointInChildBounds(scroll, (int) event.getX(), (int) event.getY())
                && Math.abs(mInitialY - event.getY()) > mViewDragHelper.getTouchSlop();
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!child.isShown() || mViewDragHelper == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (mState == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        mViewDragHelper.processTouchEvent(event);
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
        }
        // The helper may not have captured the sheet yet (the touch began over the scrolling
        // child): capture it once the finger has moved past the slop.
        if (action == MotionEvent.ACTION_MOVE && !mIgnoreEvents
                && Math.abs(mInitialY - event.getY()) > mViewDragHelper.getTouchSlop()
                && mViewDragHelper.getCapturedView() == null) {
            mViewDragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
        }
        return !mIgnoreEvents;
    }

    /**
     * In the library, setPeekHeight is public and lets code change the peek height at run time;
     * here it is private and only the constructor calls it.
     */
    private void setPeekHeight(int peekHeight) {
        boolean layout = false;
        if (peekHeight == PEEK_HEIGHT_AUTO) {
            if (!mPeekHeightAuto) {
                mPeekHeightAuto = true;
                layout = true;
            }
        } else if (mPeekHeightAuto || mPeekHeight != peekHeight) {
            mPeekHeightAuto = false;
            mPeekHeight = Math.max(0, peekHeight);
            mMaxOffset = mParentHeight - peekHeight;
            layout = true;
        }
        if (layout && mState == STATE_COLLAPSED && mViewRef != null) {
            V view = mViewRef.get();
            if (view != null) {
                view.requestLayout();
            }
        }
    }

    /** Whether the sheet may be hidden, by dragging it down or by setState(STATE_HIDDEN). */
    public void setHideable(boolean hideable) {
        mHideable = hideable;
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        mCallback = callback;
    }

    /**
     * Moves the sheet to STATE_COLLAPSED, STATE_EXPANDED or (if hideable) STATE_HIDDEN, animated
     * once it is laid out; before that the state is taken for the first layout.
     */
    public final void setState(final int state) {
        if (state == mState) {
            return;
        }
        if (mViewRef == null) {
            // Not laid out yet: the first layout places the sheet.
            if (state == STATE_COLLAPSED || state == STATE_EXPANDED || (mHideable && state == STATE_HIDDEN)) {
                mState = state;
                mLastStableState = state;
            }
            return;
        }
        final V child = mViewRef.get();
        if (child == null) {
            return;
        }
        ViewParent parent = child.getParent();
        if (parent != null && parent.isLayoutRequested() && ViewCompat.isAttachedToWindow(child)) {
            child.post(new Runnable() {
                @Override
                public void run() {
                    startSettlingAnimation(child, state);
                }
            });
        } else {
            startSettlingAnimation(child, state);
        }
    }

    public final int getState() {
        return mState;
    }

    /** Sets the state without moving the sheet and tells the callback. */
    protected void setStateInternal(int state) {
        if (mState == state) {
            return;
        }
        mState = state;
        if (state != STATE_DRAGGING && state != STATE_SETTLING) {
            mLastStableState = state;
        }
        View bottomSheet = mViewRef != null ? mViewRef.get() : null;
        if (bottomSheet != null && mCallback != null) {
            mCallback.onStateChanged(bottomSheet, state);
        }
    }

    /** Re-reads the scrolling child, e.g. after the ViewPager in the sheet changed its page. */
    public void invalidateScrollingChild() {
        if (mViewRef == null) {
            return;
        }
        View bottomSheet = mViewRef.get();
        if (bottomSheet != null) {
            mNestedScrollingChildRef = new WeakReference<>(findScrollingChild(bottomSheet));
        }
    }

    private void reset() {
        mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    }

    /** Whether a release at this speed below the collapsed position hides the sheet. */
    protected boolean shouldHide(View child, float yvel) {
        if (mSkipCollapsed) {
            return true;
        }
        if (child.getTop() < mMaxOffset) {
            return false;
        }
        int peekHeight = Math.max(1, mParentHeight - mMaxOffset);
        final float newTop = child.getTop() + yvel * HIDE_FRICTION;
        return Math.abs(newTop - mMaxOffset) / (float) peekHeight > HIDE_THRESHOLD;
    }

    /** The sheet's scrolling child; inside a ViewPager only the current page is searched. */
    private View findScrollingChild(View view) {
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        if (view instanceof ViewPager) {
            ViewPager viewPager = (ViewPager) view;
            View currentPage = currentPage(viewPager);
            return currentPage != null ? findScrollingChild(currentPage) : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    /** The page view of the pager's current item: the child whose position is that item. */
    private static View currentPage(ViewPager viewPager) {
        int currentItem = viewPager.getCurrentItem();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            ViewPager.LayoutParams params = (ViewPager.LayoutParams) child.getLayoutParams();
            if (!params.isDecor && currentItem == positionOf(params)) {
                return child;
            }
        }
        return null;
    }

    /** ViewPager keeps a page's position in a package-private field of its LayoutParams. */
    private static int positionOf(ViewPager.LayoutParams params) {
        try {
            java.lang.reflect.Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(params);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }

    private void startSettlingAnimation(View child, int state) {
        int top;
        if (state == STATE_COLLAPSED) {
            top = mMaxOffset;
        } else if (state == STATE_EXPANDED) {
            top = mMinOffset;
        } else if (mHideable && state == STATE_HIDDEN) {
            top = mParentHeight;
        } else {
            throw new IllegalArgumentException("Illegal state argument: " + state);
        }
        // A sheet moved sideways comes back in place before it settles.
        if (child.getLeft() != 0) {
            ViewCompat.offsetLeftAndRight(child, -child.getLeft());
        }
        if (mViewDragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            setStateInternal(STATE_SETTLING);
            ViewCompat.postOnAnimation(child, new SettleRunnable(child, state));
        } else {
            setStateInternal(state);
        }
    }

    /** Tells the callback where the sheet is, vertically and sideways. */
    protected void dispatchOnSlide(int top, int left) {
        View bottomSheet = mViewRef != null ? mViewRef.get() : null;
        if (bottomSheet == null || mCallback == null) {
            return;
        }
        float slideOffset;
        if (top > mMaxOffset) {
            slideOffset = (float) (mMaxOffset - top) / Math.max(1, mParentHeight - mMaxOffset);
        } else {
            slideOffset = (float) (mMaxOffset - top) / Math.max(1, mMaxOffset - mMinOffset);
        }
        float horizontalOffset;
        if (left < 0) {
            horizontalOffset = -(float) left / Math.min(-1, mMinLeftOffset);
        } else {
            horizontalOffset = (float) left / Math.max(1, mMaxLeftOffset);
        }
        mCallback.onSlide(bottomSheet, slideOffset, horizontalOffset);
    }

    /** Continues the drag helper's settling each frame, then sets the target state. */
    protected class SettleRunnable implements Runnable {

        private final View mView;
        private final int mTargetState;

        public SettleRunnable(View view, int targetState) {
            mView = view;
            mTargetState = targetState;
        }

        @Override
        public void run() {
            if (mViewDragHelper != null && mViewDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(mView, this);
            } else {
                setStateInternal(mTargetState);
            }
        }
    }

    /** The drag callback of a plain sheet: it moves up and down only. */
    private class VerticalDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            if (mState == STATE_DRAGGING || mTouchingScrollingChild) {
                return false;
            }
            if (mState == STATE_EXPANDED && mActivePointerId == pointerId) {
                View scroll = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
                if (scroll != null && scroll.canScrollVertically(-1)) {
                    return false;
                }
            }
            return mViewRef != null && mViewRef.get() == child;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            dispatchOnSlide(top, left);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int top;
            int targetState;
            if (yvel < 0) {
                top = mMinOffset;
                targetState = STATE_EXPANDED;
            } else if (mHideable && shouldHide(releasedChild, yvel)) {
                top = mParentHeight;
                targetState = STATE_HIDDEN;
            } else if (yvel == 0.f) {
                int currentTop = releasedChild.getTop();
                if (Math.abs(currentTop - mMinOffset) < Math.abs(currentTop - mMaxOffset)) {
                    top = mMinOffset;
                    targetState = STATE_EXPANDED;
                } else {
                    top = mMaxOffset;
                    targetState = STATE_COLLAPSED;
                }
            } else {
                top = mMaxOffset;
                targetState = STATE_COLLAPSED;
            }
            if (mViewDragHelper.settleCapturedViewAt(releasedChild.getLeft(), top)) {
                setStateInternal(STATE_SETTLING);
                ViewCompat.postOnAnimation(releasedChild, new SettleRunnable(releasedChild, targetState));
            } else {
                setStateInternal(targetState);
            }
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return Math.max(mMinOffset, Math.min(top, mHideable ? mParentHeight : mMaxOffset));
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return mHideable ? mParentHeight - mMinOffset : mMaxOffset - mMinOffset;
        }
    }
}
