package ag.onsen.app.android.ui.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.bottom = spacing;

        // Even adapter positions get the full gap on the left and half on the right, and odd ones the
        // reverse. Spacing 10 gives 10/5 or 5/10.
        if (parent.getChildAdapterPosition(view) % 2 == 0/*is_even*/) {
            outRect.left = spacing;
            outRect.right = outRect.left / 2;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing;
        }
    }
}
