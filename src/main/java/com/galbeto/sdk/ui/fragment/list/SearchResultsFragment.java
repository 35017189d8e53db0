/*
 * Shows search-result profiles in a RecyclerView, together with a loading view, a no-matches view
 * and an optional payment banner placed inside the adapter. The parent fragment supplies two
 * things: the quick-return header, whose height becomes the list's top padding, and the Callback
 * that SearchScrollListener calls to load more results. setProfiles copies each new result set
 * into the one shared profiles list, which the adapter, the image prefetcher and the tracker all
 * read. The adapter and tracker are created once and outlive view recreation, while the view
 * references are cleared in onDestroyView and found again in onViewCreated. The first visible
 * position saved on scroll and in onStop is restored by setupRecyclerView.
 */
package com.galbeto.sdk.ui.fragment.list;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.events.AppEvent;
import com.galbeto.sdk.module.search.list.SearchListItemSingleVideo;
import com.galbeto.sdk.module.uploadvideo.widget.VideoView;
import com.galbeto.sdk.remarketing.RemarketingBannerData;
import com.galbeto.sdk.tracking.ProfileListTracker;
import com.galbeto.sdk.ui.Callback;
import com.galbeto.sdk.ui.adapter.rv.RecyclerAdapterCallback;
import com.galbeto.sdk.ui.adapter.rv.SearchResultsAdapter;
import com.galbeto.sdk.ui.decoration.ListDividerDecoration;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.ui.fragment.ProfileListView;
import com.galbeto.sdk.ui.widget.LoadingView;
import com.galbeto.sdk.ui.widget.banner.BannerPosition;
import com.galbeto.sdk.ui.widget.banner.SearchPaymentBanner;
import com.galbeto.sdk.util.images.ImagePrefetcher;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class SearchResultsFragment extends AppFragment implements ProfileListView<Profile> {

    protected final String                    TAG = "SearchResultListFragment";
    protected com.c.a.a_2                     adapter;
    ImagePrefetcher                           imagePrefetcher;
    ProfileListTracker                        tracker;
    LinearLayoutManager                       layoutManager;

    /**
     * One list instance shared with the adapter, prefetcher and tracker. setProfiles changes it in
     * place with clear and addAll, so each of them keeps seeing the current data.
     */
    protected ArrayList<Profile>              profiles = new ArrayList<>();
    protected LoadingView                     loadingView;
    protected RecyclerView                    recyclerView;
    protected View                            noMatchesView;

    protected SearchPaymentBanner             paymentBanner;
    /**
     * Holds a setLoading call that arrives before loadingView exists. initViews replays it once
     * the views are found.
     */
    private boolean                           loadingPending;
    /**
     * Updated on every scroll and in onStop. setupRecyclerView scrolls back to it when it is
     * non-zero.
     */
    protected int                             firstVisiblePosition = 0;

    /**
     * Created together with the fragment and reused for each new RecyclerView. onDestroyView
     * detaches it from the old one.
     */
    private RecyclerView.OnScrollListener     scrollListener       = new SearchScrollListener(this);
    /**
     * Set from the parent fragment in onActivityCreated and called by the scroll listener near the
     * end of the list.
     */
    Callback<Profile>                         loadMoreListener;

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The null check keeps the first prefetcher, and the list it holds, across detach and
        // re-attach.
        if (imagePrefetcher == null)
            imagePrefetcher = new ImagePrefetcher(getApp());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_search_results_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener must be removed before recyclerView is set to null below.
        recyclerView.removeOnScrollListener(scrollListener);
        loadingView = null;
        paymentBanner = null;
        noMatchesView = null;
        recyclerView = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The parent fragment must implement Callback<Profile>, or this cast throws.
        loadMoreListener = (Callback<Profile>) getParentFragment();
        imagePrefetcher.setItems(profiles);
        // onViewCreated runs before onActivityCreated, so the adapter from setupRecyclerView
        // already exists when addPaymentBanner uses it here.
        if (getApp().getPaymentManager().shouldShowSearchBanner()) {
            addPaymentBanner();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Any AppEvent adds the banner, and addPaymentBanner returns early if one is already there.
     * Events arrive only between onStart and onStop, while the fragment is registered on the bus.
     */
    public void onEventMainThread(AppEvent event) {
        addPaymentBanner();
    }

    /**
     * A declined remarketing place leaves the list at once.
     */
    public void onEventMainThread(RemarketingBannerData declined) {
        // Only a remarketing-wrapped adapter is reinitialized; with the base adapter this event
        // has no effect.
        if (adapter instanceof SearchResultsAdapter) {
            ((SearchResultsAdapter) adapter).initialize();
        }
    }

    protected void addPaymentBanner() {
        // The null check adds the banner to the adapter at most once per view; onDestroyView
        // clears the field.
        if (paymentBanner == null) {
            paymentBanner = createPaymentBanner();
            adapter.b(paymentBanner);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getApp().getEventBus().register(this);
        tracker.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        getApp().getEventBus().unregister(this);
        // The position is saved here so that a recreated view scrolls back to where the user left
        // it.
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        imagePrefetcher.cancel();
        getListenerManager().removeListener(this);
        tracker.stop();
    }

    protected SearchPaymentBanner createPaymentBanner() {
        String paymentText = getString(StringIds.payment_banner_search_text);
        // The field is also assigned here, not only by the caller. update() runs after the
        // position is set.
        paymentBanner = new SearchPaymentBanner(getApp(), paymentText);
        paymentBanner.setPosition(BannerPosition.List);
        paymentBanner.update();
        return paymentBanner;
    }

    protected void initViews(View view) {
        loadingView = (LoadingView) view.findViewById(IdRes.loading_view);

        findNoMatchesView();

        setupRecyclerView();

        // The remarketing adapter is initialized again each time the views are created, because
        // the adapter itself is reused.
        if (adapter instanceof SearchResultsAdapter)
            ((SearchResultsAdapter) adapter).initialize();

        // A pending flag is only ever true here when setLoading(true) was the last call made
        // before the views existed.
        if (loadingPending) {
            loadingPending = false;
            showLoading(true);
        }

        updateBannerVisibility();
    }

    protected void setupRecyclerView() {
        recyclerView = (RecyclerView) getView().findViewById(android.R.id.list);
        int dividerHeight = (int) getResources().getDimension(DimenIds.Search_List_Divider_Height);
        recyclerView.addItemDecoration(new ListDividerDecoration(dividerHeight));
        recyclerView.setHasFixedSize(false);
        recyclerView.setClipToPadding(false);
        recyclerView.addOnScrollListener(scrollListener);
        // The top padding is set to the quick-return header's height, and clipToPadding(false)
        // lets the items scroll under the header.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), getQuickReturnHeight(), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        layoutManager = new LinearLayoutManager(getContext());
        // The adapter is built only on the first view creation. The tracker is made after
        // wrapping, so it watches the final adapter, whether wrapped or not.
        if (adapter == null) {
            adapter = createAdapter();

            wrapAdapterForRemarketing();

            tracker = new ProfileListTracker(getApp(), profiles, adapter);
        }
        recyclerView.setAdapter(adapter);
        getRecyclerView().setLayoutManager(layoutManager);

        // The header view is handed to the adapter again on every view setup.
        adapter.a(getHeaderView());

        // Zero is also the default value, so no scroll is needed for it.
        if (firstVisiblePosition != 0)
            layoutManager.scrollToPosition(firstVisiblePosition);
    }

    /**
     * When remarketing is enabled, the base adapter becomes the callback of a
     * SearchResultsAdapter, which replaces it.
     */
    protected void wrapAdapterForRemarketing() {
        // wrap with remarketing adapter if needed
        if (getApp().getRemarketingManager().isEnabled(RemarketingBannerData.SEARCH)) {
            adapter = createSearchAdapter(getActivity(),
                                          profiles,
                                          adapter,
                                          RemarketingBannerData.SEARCH);
        }

    }

    /**
     * The parent's view must contain quickReturnLayout. If the header has not been laid out yet
     * (measured height 0), it is measured at exactly the screen width with an unconstrained
     * height, so the padding is known before the first layout pass.
     */
    protected int getQuickReturnHeight() {
        View parentView = getParentFragment().getView();
            View view = parentView.findViewById(IdRes.quickReturnLayout);
            int measuredHeight = view.getMeasuredHeight();
            if (measuredHeight == 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            }
            return view.getMeasuredHeight();

    }

    protected View getHeaderView() {
        return getApp().getHeaderViewProvider().getSearchHeaderView();
    }

    protected void findNoMatchesView() {
        noMatchesView = getView().findViewById(IdRes.search_no_matches);
    }

    final void updateVideoPlayback(int start, int end, int state) {
        // The range includes both ends. Positions with no attached view return null and are
        // skipped by the instanceof check.
        for (int i = start; i <= end; i++) {
            View view = recyclerView.getLayoutManager().findViewByPosition(i);
            if (view instanceof SearchListItemSingleVideo) {
                final VideoView videoView = ((SearchListItemSingleVideo) view).getVideoSection().getVideoView();

                // Idle prepares the video and starts playback, and dragging pauses it. Settling
                // leaves playback as it is.
                if(state == RecyclerView.SCROLL_STATE_IDLE) {
                    ((SearchListItemSingleVideo) view).getVideoSection().preparePlayback();
                    videoView.startPlayback();
                } else if(state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    videoView.pausePlayback();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    @Override
    public void setProfiles(List<Profile> list) {
        // A list no longer than the current one counts as a new result set and resets the tracker,
        // once setupRecyclerView has made it.
        if (profiles != null) {
            if (list.size() <= profiles.size() && tracker != null)
                tracker.reset();
            profiles.clear();
            profiles.addAll(list);
        }
        // Passing false lets the no-matches view appear whenever the new list is empty.
        updateNoMatchesView(false);
        // Before the fragment is added, the data is only stored; the prefetcher and views are left
        // alone.
        if (isAdded()) {
            imagePrefetcher.reset();
            refreshList();
        }
    }

    @Override
    public void refreshList() {
        updateBannerVisibility();
        // The adapter is still null until the first setupRecyclerView call.
        if (adapter != null)
            adapter.notifyDataSetChanged();

        updateRecyclerVisibility();
    }

    final boolean isPaymentBannerShown() {
        return paymentBanner != null && paymentBanner.isBannerShown();
    }

    protected void updateBannerVisibility() {
        if (profiles != null && paymentBanner != null) {
            // The banner is hidden while there are no profiles and shown otherwise, then
            // refreshed.
            paymentBanner.setVisibility(profiles.isEmpty() ? View.GONE : View.VISIBLE);
            paymentBanner.update();
        }
    }

    protected void updateNoMatchesView(boolean showLoading) {
        if (noMatchesView != null) {
            if (showLoading)
                noMatchesView.setVisibility(View.GONE);
            else
                noMatchesView.setVisibility(profiles.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Until the views exist, only the last requested state is kept.
        if (loadingView != null)
            showLoading(loading);
        else
            loadingPending = loading;
    }

    private void showLoading(boolean loading) {
        loadingView.setLoading(loading);
        // The loading view appears only while loading with an empty list; loading more behind
        // results already shown keeps it hidden. While loading, the no-matches view is hidden.
        loadingView.setVisibility(loading && profiles.isEmpty() ? View.VISIBLE : View.GONE);
        updateNoMatchesView(loading);
    }

    private void updateRecyclerVisibility() {
        if (getRecyclerView() != null)
            getRecyclerView().setVisibility((profiles.isEmpty() ? View.GONE : View.VISIBLE));
    }

    @Override
    public void scrollToTop() {
        // Nothing happens before the view is set up or while the adapter has no items.
        if (recyclerView != null && adapter.getItemCount() > 0)
            layoutManager.scrollToPosition(0);
    }

    protected void saveScrollPosition() {
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
    }

    protected com.c.a.a_2 createAdapter() {
        // The view factory builds the base adapter over the shared profiles list.
        return getApp().getViewFactory().createSearchAdapter(profiles);
    }

    protected SearchResultsAdapter createSearchAdapter(Context context,
            List<Profile> dataList,
            RecyclerAdapterCallback baseAdapter,
            RemarketingBannerData data) {

        return new SearchResultsAdapter(context, dataList, baseAdapter, data);
    }
}
