/*
 * Stand-in for RecyclerViewHelper (github.nisrulz.recyclerviewhelper): an ItemTouchHelper
 * callback that lets rows be dragged up and down (on long press, if enabled) and swiped left
 * and/or right, and passes the moves and swipes to an RVHAdapter.
 */
package github.nisrulz.recyclerviewhelper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RVHItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final RVHAdapter adapter;
    private final boolean isLongPressDragEnabled;
    private final boolean isItemViewSwipeEnabledLeft;
    private final boolean isItemViewSwipeEnabledRight;

    public RVHItemTouchHelperCallback(RVHAdapter adapter, boolean isLongPressDragEnabled,
                                      boolean isItemViewSwipeEnabledLeft, boolean isItemViewSwipeEnabledRight) {
        this.adapter = adapter;
        this.isLongPressDragEnabled = isLongPressDragEnabled;
        this.isItemViewSwipeEnabledLeft = isItemViewSwipeEnabledLeft;
        this.isItemViewSwipeEnabledRight = isItemViewSwipeEnabledRight;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isLongPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isItemViewSwipeEnabledLeft || isItemViewSwipeEnabledRight;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // A grid's rows move in every direction and are not swiped.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = 0;
        if (isItemViewSwipeEnabledLeft) {
            swipeFlags |= ItemTouchHelper.LEFT;
        }
        if (isItemViewSwipeEnabledRight) {
            swipeFlags |= ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        // Rows of different kinds do not trade places.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition(), direction);
    }
}
