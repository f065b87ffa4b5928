package ca.jalvilia.sopfeu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener for paged lists with a LinearLayoutManager. It reports the scroll direction and
 * calls onLoadMore once each time a downward scroll brings the last item into view.
 */
public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * True while the last item was visible at the previous scroll event, so staying at the end
     * does not ask for more again; it is cleared as soon as the end leaves the screen (for
     * example when a new page is appended).
     */
    private boolean wasAtEnd = false;

    public abstract void onLoadMore();

    public abstract void onScrollUp();

    public abstract void onScrollDown();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dy > 0) {
            onScrollDown();
        } else if (dy < 0) {
            onScrollUp();
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) return;

        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        boolean atEnd = totalItemCount > 0
                && lastVisibleItem != RecyclerView.NO_POSITION
                && lastVisibleItem >= totalItemCount - 1;

        // Only a scroll by the user (dy > 0) loads more; layout passes report dy == 0.
        boolean loadMore = atEnd && !wasAtEnd && dy > 0;
        wasAtEnd = atEnd;
        if (loadMore) {
            onLoadMore();
        }
    }
}
