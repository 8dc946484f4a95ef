/*
 * Scroll listener that requests the next page when the user nears the end of a list. Its state
 * carries across scrolls. The loading flag blocks new requests until the item count grows past
 * previousTotal, and currentPage counts the pages requested. Subclasses implement onLoadMore and
 * call reset when the list starts over.
 */
package ag.onsen.app.android.ui.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final int startingPage;
    private int previousTotal = 0; //The total number of items in the dataset after the last load
    private boolean loading = true; //True if we are still waiting for the last set of data to load.
    private final int visibleThreshold; //The minimum amount of items to have below your current scroll position before load more.
    private int currentPage = 1;
    private boolean hasMore = true;

    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    /**
     * Uses a starting value of 0 and a threshold of 5 rows.
     */
    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this(0, linearLayoutManager, 5);
    }

    public EndlessRecyclerOnScrollListener(int startingPage, LinearLayoutManager linearLayoutManager, int visibleThreshold) {
        this.startingPage = startingPage;
        // previousTotal is compared with the adapter's item count, so startingPage is the count
        // the first load must exceed before loading clears.
        previousTotal = startingPage;
        this.linearLayoutManager = linearLayoutManager;
        this.staggeredGridLayoutManager = null;
        this.visibleThreshold = visibleThreshold;
    }

    /**
     * Reads from whichever layout manager field is non-null and returns 0 when neither is set.
     */
    private int getFirstVisibleItem() {
        int firstVisibleItem = 0;

        if (linearLayoutManager != null) {
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        } else if (staggeredGridLayoutManager != null) {
            int[] firstVisibleItemPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
            if (firstVisibleItemPositions != null && firstVisibleItemPositions.length > 0) {
                firstVisibleItem = firstVisibleItemPositions[0];
            }
        }
        return firstVisibleItem;
    }

    private int getItemCount() {
        int itemCount = 0;
        if (linearLayoutManager != null) {
            itemCount = linearLayoutManager.getItemCount();
        } else if (staggeredGridLayoutManager != null) {
            itemCount = staggeredGridLayoutManager.getItemCount();
        }
        return itemCount;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int loadedItem = recyclerView.getChildCount();
        int totalItemCount = getItemCount();
        int firstVisibleItem = getFirstVisibleItem();

        // The first check after a load that added items clears loading and records the new total.
        // If the count never grows, loading stays true and no further page is requested.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Fires when the list is within visibleThreshold items of its end. For example, with 20
        // items, 8 attached children and a threshold of 5, 20-8=12 <= first+5 holds once the first
        // visible position reaches 7.
        if (hasMore && !loading && ((totalItemCount - loadedItem) <= (firstVisibleItem + visibleThreshold))) {
            // End has been reached
            currentPage++;

            // currentPage starts at 1 and is incremented before this call, so the first request
            // passes 2.
            onLoadMore(currentPage);

            // Blocks further requests until a later scroll sees the item count grow.
            loading = true;
        }
    }
    /**
     * Restores the starting state, so the next request again passes page 2. Call it when the list
     * is cleared or reloaded.
     */
    public void reset() {
        currentPage = 1;
        this.previousTotal = startingPage;
        this.loading = true;
        this.hasMore = true;
    }

    public abstract void onLoadMore(int nextPage);
}
