/*
 * Stand-in for com.kennyc.view.MultiStateView (Kenny Campagna's MultiStateView): a FrameLayout
 * that shows one of four child views, one per state (content, error, empty, loading), and hides
 * the others.
 *
 * How a layout declares the state views: put them as direct children, in XML. A child whose
 * android:tag is "content", "error", "empty" or "loading" takes that state; the untagged children
 * take the states still free in the order content, error, empty, loading. So the shortest form
 * is the content view first, then the error, empty and loading views:
 *
 *   <com.kennyc.view.MultiStateView android:id="@+id/multiStateView" ...>
 *       <RecyclerView .../>                          (content)
 *       <LinearLayout android:tag="error" .../>
 *       <LinearLayout android:tag="empty" .../>
 *       <ProgressBar android:tag="loading" .../>
 *   </com.kennyc.view.MultiStateView>
 *
 * Children beyond the four are left as they are. A state without a view shows nothing. The
 * first state is VIEW_STATE_CONTENT. (The real library takes the error, empty and loading views
 * as layout references in msv_* attributes; this stand-in takes children instead, so that
 * layouts need no custom attributes.)
 */
package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_UNKNOWN = -1;
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private static final String[] STATE_TAGS = {"content", "error", "empty", "loading"};

    private final View[] stateViews = new View[STATE_TAGS.length];
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        int state = stateOf(child);
        if (state != VIEW_STATE_UNKNOWN) {
            stateViews[state] = child;
            child.setVisibility(state == viewState ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void removeView(View view) {
        for (int i = 0; i < stateViews.length; i++) {
            if (stateViews[i] == view) {
                stateViews[i] = null;
            }
        }
        super.removeView(view);
    }

    /** The state a new child takes: its tag's state, else the first state that has no view. */
    private int stateOf(View child) {
        Object tag = child.getTag();
        if (tag instanceof String) {
            for (int i = 0; i < STATE_TAGS.length; i++) {
                if (STATE_TAGS[i].equals(tag)) {
                    return i;
                }
            }
        }
        for (int i = 0; i < stateViews.length; i++) {
            if (stateViews[i] == null) {
                return i;
            }
        }
        return VIEW_STATE_UNKNOWN;
    }

    /** The view shown for the state, or null if the layout gave none. */
    @Nullable
    public View getView(int state) {
        if (state < 0 || state >= stateViews.length) {
            throw new IllegalArgumentException("Unknown view state: " + state);
        }
        return stateViews[state];
    }

    public int getViewState() {
        return viewState;
    }

    /** Shows the view of the state and hides the others. */
    public void setViewState(int state) {
        if (state < 0 || state >= stateViews.length) {
            throw new IllegalArgumentException("Unknown view state: " + state);
        }
        if (state == viewState) {
            return;
        }
        // No listener is told of the change and nothing is animated, unlike the library's
        // MultiStateView, which has a StateListener and can animate view changes.
        viewState = state;
        for (int i = 0; i < stateViews.length; i++) {
            if (stateViews[i] != null) {
                stateViews[i].setVisibility(i == state ? View.VISIBLE : View.GONE);
            }
        }
    }
}
