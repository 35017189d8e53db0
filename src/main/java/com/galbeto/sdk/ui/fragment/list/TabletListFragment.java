package com.galbeto.sdk.ui.fragment.list;

/**
 * The home screen in grid mode: the search host, whose results the mediator makes as a grid.
 */
public class TabletListFragment extends SearchFragment {
}
