/*
 * Scroll listener that works directly on SearchResultsFragment's layoutManager, tracker,
 * prefetcher and loadMoreListener, so it relies on setupRecyclerView and onActivityCreated having
 * set them. State changes drive only video playback. Each scroll event also updates the tracker's
 * visible range, may request more results, saves the position and prefetches images.
 */
package com.galbeto.sdk.ui.fragment.list;

import android.support.v7.widget.RecyclerView;

class SearchScrollListener extends RecyclerView.OnScrollListener {

    final SearchResultsFragment owner;

    SearchScrollListener(SearchResultsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        final int firstVisibleItem = owner.layoutManager.findFirstVisibleItemPosition();
        final int lastVisibleItem = owner.layoutManager.findLastVisibleItemPosition();

        // The current scroll state is read from the view, which after this callback equals
        // newState.
        owner.updateVideoPlayback(firstVisibleItem, lastVisibleItem, recyclerView.getScrollState());
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        final int totalItemCount = owner.layoutManager.getItemCount();
        final int firstVisibleItem = owner.layoutManager.findFirstVisibleItemPosition();
        final int lastVisibleItem = owner.layoutManager.findLastVisibleItemPosition();

        final int firstCompletelyVisibleItem = owner.layoutManager.findFirstCompletelyVisibleItemPosition();
        final int lastCompletelyVisibleItem = owner.layoutManager.findLastCompletelyVisibleItemPosition();

        owner.tracker.onVisibleRangeChanged(firstVisibleItem, firstCompletelyVisibleItem, lastVisibleItem, lastCompletelyVisibleItem);

        int visibleItemCount = lastVisibleItem - firstVisibleItem + 1;
        // Paging stops while the payment banner is shown, as well as when the search manager
        // reports that nothing more can be loaded.
        boolean loadMore = owner.getApp().getSearchManager().canLoadMore() && !owner.isPaymentBannerShown();
        // Example: with 20 items, first visible 15 and last visible 19, the visible count is 5 and
        // 20 - 15 = 5 ≤ 5, so more are requested. The call repeats on each scroll event while the
        // condition holds, and a list of one item never triggers it.
        if (loadMore && (totalItemCount - firstVisibleItem <= visibleItemCount) && totalItemCount > 1) {
            owner.loadMoreListener.call();
        }
        owner.saveScrollPosition();
        owner.imagePrefetcher.prefetch(firstVisibleItem, lastVisibleItem);
        owner.updateVideoPlayback(firstVisibleItem, lastVisibleItem, recyclerView.getScrollState());
    }
}
