/*
 * Shows profiles from the profiles list in a grid of getColumnCount columns, driven by its parent
 * through ProfileListView. setProfiles replaces the list and notifies the adapter; setLoading and
 * scrollToTop act only while the view exists. When a scroll leaves the grid unable to scroll
 * further down, a parent that implements Callback is called to load more.
 */
package com.galbeto.sdk.ui.fragment.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ui.Callback;
import com.galbeto.sdk.ui.adapter.rv.ProfileRecyclerAdapter;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.ui.fragment.ProfileListView;
import com.galbeto.sdk.ui.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.profile.Profile;

/**
 * Profiles in a grid of getColumnCount() columns, shown inside a parent fragment. Scrolled to its
 * end, it asks a parent that implements Callback for more.
 */
public abstract class ProfileGridFragment extends AppFragment implements ProfileListView<Profile> {

    /**
     * Cleared and refilled in place rather than reassigned, so the same list object is kept for
     * the fragment's lifetime.
     */
    protected final ArrayList<Profile> profiles = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    private LoadingView loadingView;

    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract ProfileRecyclerAdapter createProfileAdapter();

    protected abstract int getColumnCount();

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_search_result_grid;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = (LoadingView) view.findViewById(IdRes.loading_view);
        recyclerView = (RecyclerView) view.findViewById(IdRes.search_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getColumnCount()));
        // The adapter outlives the view, so a recreated view reuses it together with its contents.
        if (adapter == null) {
            adapter = createAdapter();
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom, so the parent can be called again
                // for each scroll event while the grid stays there.
                if (!list.canScrollVertically(1) && getParentFragment() instanceof Callback) {
                    ((Callback) getParentFragment()).call();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are dropped with the view; setLoading and scrollToTop check for null
        // afterwards.
        recyclerView = null;
        loadingView = null;
    }

    @Override
    public void setProfiles(List<Profile> list) {
        profiles.clear();
        profiles.addAll(list);
        refreshList();
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (loadingView != null) {
            loadingView.setLoading(loading);
            // The loading view appears only while an empty list is loading. With profiles already
            // shown it is hidden, although the loading flag is still passed to it.
            loadingView.setVisibility(loading && profiles.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
