package com.galbeto.sdk.ui.widget;

import android.content.Context;

import com.galbeto.sdk.LayoutIds;

/**
 * The grid item laid out as a list row: a small photo beside "login, age".
 */
public class UserFavoriteListItem extends UserGridItem {

    public UserFavoriteListItem(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.list_item_favorites;
    }
}
