/*
 * Grid adapter for search results whose item views come from the application's view factory. View
 * type 3 gets a banner item, and every other type gets a profile item.
 */
package com.galbeto.sdk.module.search.adapter;

import android.content.Context;
import android.view.View;

import com.galbeto.sdk.ui.adapter.ProfileGridAdapter;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class SearchProfileAdapter extends ProfileGridAdapter {


    public SearchProfileAdapter(Context context, List<Profile> list) {
        super(context, list);

    }

    @Override
    protected View createItemView(int viewType) {
        return viewType == 3 ?
                datingApplication.getViewFactory().createBannerItem() :
                datingApplication.getViewFactory().createProfileItem();
    }
}
