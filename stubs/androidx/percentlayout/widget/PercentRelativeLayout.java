/*
 * Stand-in for androidx.percentlayout's PercentRelativeLayout: a RelativeLayout. The app only
 * lays out, pads and shows or hides it; sizes given as a percentage of the parent
 * (app:layout_widthPercent and the like) are not supported, so a layout gives its children
 * plain sizes.
 */
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Unlike androidx's class, there is no onMeasure or generateLayoutParams override, so percent
 * attributes are ignored.
 */
public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
