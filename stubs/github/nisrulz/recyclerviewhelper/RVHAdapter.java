/*
 * Stand-in for RecyclerViewHelper (github.nisrulz.recyclerviewhelper): the adapter side of
 * RVHItemTouchHelperCallback, told of rows dragged to a new place and rows swiped away.
 */
package github.nisrulz.recyclerviewhelper;

public interface RVHAdapter {

    /** A row was dragged from one position to another; true if the adapter moved it. */
    boolean onItemMove(int fromPosition, int toPosition);

    /** A row was swiped away in the direction (ItemTouchHelper.LEFT or RIGHT). */
    void onItemDismiss(int position, int direction);
}
