package com.galbeto.sdk.ui.widget.activity;

import android.content.Context;

import com.galbeto.sdk.LayoutIds;

/**
 * Two-line activity row: the login above, the action and time below.
 */
public class ActivityListItemLines extends ActivityListItem {

    public ActivityListItemLines(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.list_item_activities_lines;
    }
}
