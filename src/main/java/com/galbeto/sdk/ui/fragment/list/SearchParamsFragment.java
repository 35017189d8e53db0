package com.galbeto.sdk.ui.fragment.list;

/**
 * The search criteria the search host shows over its results; the host opens and closes them.
 */
public abstract class SearchParamsFragment extends BaseFragment {

    public abstract boolean isOpened();

    public abstract void expand();

    public abstract void collapse();
}
