/*
 * Feeds a ListView with two kinds of settings rows, told apart by whether the row has an item.
 * Header rows are disabled and inflated from the settings title layout; item rows use the layout
 * passed in. getItemViewType decides both isEnabled and the layout that getView inflates, so a
 * recycled view always comes back to a row of its own kind.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galbeto.sdk.LayoutIds;

import java.util.List;

/**
 * Shows settings rows: header rows in list_item_tittle_settings (not enabled) and item rows in
 * the given item layout. Both layouts hold a TextView android.R.id.text1 for the title.
 */
public class SettingsAdapter extends ArrayAdapter<SettingsRow> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final int itemLayout;

    public SettingsAdapter(Context context, int itemLayout, List<SettingsRow> rows) {
        super(context, itemLayout, rows);
        this.itemLayout = itemLayout;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, because the ListView keeps a separate
        // pool of recycled views for each type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItem() == null ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False makes the ListView ask isEnabled for each row, so header rows take no clicks or
        // highlight.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            int layout = getItemViewType(position) == TYPE_HEADER ? LayoutIds.list_item_tittle_settings : itemLayout;
            view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getTitleRes());
        return view;
    }
}
