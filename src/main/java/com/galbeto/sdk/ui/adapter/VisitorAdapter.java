/*
 * Shows visitors in a ListView through activity rows made by the application's list item factory.
 * Each row binds itself to its visitor.
 */
package com.galbeto.sdk.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.Visitor;
import com.galbeto.sdk.ui.widget.activity.ActivityListItem;

import java.util.List;

/**
 * Shows visitors and activities in the list item factory's activity rows.
 */
public class VisitorAdapter extends ArrayAdapter<Visitor> {

    private final DatingApplication app;

    public VisitorAdapter(DatingApplication app, List<Visitor> visitors) {
        super(app, 0, visitors);
        this.app = app;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView is reused only when it is an ActivityListItem; a null view or any other
        // view gets a fresh row from the factory.
        ActivityListItem item = convertView instanceof ActivityListItem ? (ActivityListItem) convertView
                : app.getListItemFactory().createActivityItem();
        item.bind(getItem(position));
        return item;
    }
}
