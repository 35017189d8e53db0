package com.galbeto.sdk.ui.fragment.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.event.SearchCriteriaChangedEvent;
import com.galbeto.sdk.event.SearchParamsVisibilityEvent;
import com.galbeto.sdk.manager.SearchManager;
import com.galbeto.sdk.ui.Callback;
import com.galbeto.sdk.ui.fragment.BaseListFragment;
import com.galbeto.sdk.ui.fragment.ProfileListView;

import java.util.List;

import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ServerAction;

/**
 * The home screen: the search results from the mediator's search fragment under a quick-return
 * bar, and the search criteria drawer over them. It runs the search when started with no results
 * yet, again whenever a criterion changes or the drawer closes, and loads the next page when the
 * results ask for it.
 */
public class SearchFragment extends BaseListFragment implements Callback<Profile> {

    private ProfileListView<Profile> listView;
    private SearchParamsFragment paramsFragment;
    private final ServerAction.Listener<List<Profile>> resultListener = action -> showResults();

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_search_main;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The children outlive this fragment's view, so a rebuilt view finds them again.
        FragmentManager manager = getChildFragmentManager();
        listView = (ProfileListView<Profile>) manager.findFragmentById(IdRes.search_results_container);
        paramsFragment = (SearchParamsFragment) manager.findFragmentById(IdRes.search_params_container);
        if (listView == null) {
            listView = getFragmentMediator().createSearchFragment();
            paramsFragment = getFragmentMediator().createSearchParamsFragment();
            manager.beginTransaction()
                    .replace(IdRes.search_results_container, (Fragment) listView)
                    .replace(IdRes.search_params_container, paramsFragment)
                    .commit();
        }
        getView().findViewById(IdRes.search_params_button).setOnClickListener(v -> {
            if (paramsFragment.isOpened()) {
                paramsFragment.collapse();
            } else {
                paramsFragment.expand();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        SearchManager manager = getApp().getSearchManager();
        if (manager.getResults().isEmpty()) {
            search();
        } else {
            listView.setProfiles(manager.getResults());
        }
    }

    private void search() {
        listView.setLoading(true);
        getApp().getSearchManager().search(resultListener);
    }

    /**
     * Loads the next page of results.
     */
    @Override
    public void call() {
        if (getApp().getSearchManager().canLoadMore()) {
            listView.setLoading(true);
            getApp().getSearchManager().loadMore(resultListener);
        }
    }

    private void showResults() {
        if (isAdded()) {
            listView.setProfiles(getApp().getSearchManager().getResults());
            listView.setLoading(false);
        }
    }

    public void onEventMainThread(SearchCriteriaChangedEvent event) {
        search();
    }

    public void onEventMainThread(SearchParamsVisibilityEvent event) {
        if (!event.isVisible()) {
            search();
        }
    }

    /**
     * Back closes the open criteria drawer first.
     */
    @Override
    public boolean handleBackPressed() {
        if (paramsFragment.isOpened()) {
            paramsFragment.collapse();
            return true;
        }
        return false;
    }
}
