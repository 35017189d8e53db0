package com.galbeto.sdk.ui.fragment.list;

import android.os.Bundle;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.binding.SearchDataBindable;
import com.galbeto.sdk.model.SearchData;

/**
 * Edits the SearchData the search runs on: the online filter, the video filter and, in a child
 * fragment, the advanced criteria. Its layout holds the online selector and a button that closes
 * the criteria.
 */
public abstract class SearchCriteriaFragment extends SearchParamsFragment {

    public SearchData searchData;
    protected BaseFragment currentChildFragment;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        searchData = getApp().getSearchManager().getSearchData();
        initViews();
    }

    protected void initViews() {
        ((SearchDataBindable) getView().findViewById(IdRes.online_status_selector)).bindSearchData(searchData);
        getView().findViewById(IdRes.search_params_done).setOnClickListener(v -> collapse());
        initVideoFilter();
    }

    protected abstract void initAdvancedCriteria();

    protected abstract void initVideoFilter();

    /**
     * The child fragment of the given tag; the advanced criteria is the only one.
     */
    protected BaseFragment createChildFragment(String tag) {
        return new AdvancedCriteriaFragment();
    }

    protected abstract void showChildFragment(BaseFragment f, String tag);
}
