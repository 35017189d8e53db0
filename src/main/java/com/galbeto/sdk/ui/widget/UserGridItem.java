package com.galbeto.sdk.ui.widget;

import android.content.Context;

import com.galbeto.sdk.LayoutIds;

/**
 * A search result in the grid: the photo above "login, age".
 */
public class UserGridItem extends UserGridItemBase {

    public UserGridItem(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.grid_item_search_result;
    }
}
