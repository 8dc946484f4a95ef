/*
 * Draws a drawable as a horizontal divider under list rows. getItemOffsets reserves the drawable's
 * intrinsic height below each item, and onDrawOver paints the drawable into that gap across the
 * list's width inside its padding. A null drawable turns both steps into no-ops.
 */
package ag.onsen.app.android.ui.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private boolean skipFirst = false;

    public DividerItemDecoration(Drawable divider, boolean skipFirst) {
        this.divider = divider;
        this.skipFirst = skipFirst;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (divider == null) return;
        // The bottom offset equals the divider height; a 2 px drawable, for example, leaves a 2 px
        // gap below each row.
        outRect.bottom = divider.getIntrinsicHeight();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        drawDividers(c, parent);
    }

    private void drawDividers(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // Indexes here count attached child views, so skipFirst leaves out the divider under the
        // first row currently laid out on screen.
        int from = skipFirst ? 1 : 0;
        for (int i = from; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Starts below the bottom margin so the divider fills the offset reserved in getItemOffsets.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
