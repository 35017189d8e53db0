package com.galbeto.sdk.ui.fragment;

import java.util.List;

/**
 * A fragment that lists search results.
 */
public interface ProfileListView<T> {
    void setProfiles(List<T> list);

    void refreshList();

    void setLoading(boolean loading);

    void scrollToTop();
}
