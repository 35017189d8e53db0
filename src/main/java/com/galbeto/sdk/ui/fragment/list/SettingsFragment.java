/*
 * Settings list made of typed rows, where each section header is followed by its items, in place
 * of the parent's flat list of titles. The parent's setupListView calls populateItems, which here
 * rebuilds the fixed row set and then removes rows the current user may not see. This class then
 * replaces the parent's adapter with a SettingsAdapter over those rows. Clicks on rows without an
 * item are ignored, and positions count header rows too.
 */
package com.galbeto.sdk.ui.fragment.list;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ui.adapter.SettingsAdapter;
import com.galbeto.sdk.ui.adapter.SettingsHeaderRow;
import com.galbeto.sdk.ui.adapter.SettingsItemRow;
import com.galbeto.sdk.ui.adapter.SettingsRow;
import com.galbeto.sdk.ui.fragment.SettingsItem;
import com.galbeto.sdk.ui.fragment.SettingsSection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SettingsFragment extends SettingsListFragment {

    protected ArrayAdapter<SettingsRow> rowAdapter;
    public List<SettingsRow>            rows     = new ArrayList<>();

    @Override
    protected void setupListView() {
        super.setupListView();
        rowAdapter = new SettingsAdapter(getApp(), LayoutIds.list_item_settings, rows);
        listView.setAdapter(rowAdapter);
        listView.setOnItemClickListener(this);
        // A null divider with zero height removes the ListView's own separators.
        listView.setDivider(null);
        listView.setDividerHeight(0);
    }

    @Override
    protected void populateItems() {
        rows.clear();
        buildRows();
        // Each check reuses the parent's rules but removes rows instead of items.
        if (!canShowFeedback()) removeItem(SettingsItem.FEEDBACK);
        if (!isSafeModeAvailable())
            removeItem(SettingsItem.SAFE_MODE);
        if (!isScreenNameChangeable())
            removeItem(SettingsItem.CHANGE_SCREEN_NAME);
        if (!areTermsEnabled()) {
            // The privacy header is dropped together with both of its items, so no empty section
            // is left.
            removeSectionHeader(SettingsSection.PRIVACY_TITTLE.getTitleRes());
            removeItem(SettingsItem.TERMS_AND_CONDITIONS);
            removeItem(SettingsItem.PRIVACY_POLICY);
        }
    }

    /**
     * Removes every row whose item equals the given one. Rows with a null item fail the instanceof
     * check and are kept.
     */
    private void removeItem(SettingsItem item) {
        Iterator<SettingsRow> iterator = rows.iterator();
        while (iterator.hasNext()) {
            SettingsRow next = iterator.next();
            SettingsItem rowItem = next.getItem();
            if (rowItem instanceof SettingsItem)
                if (rowItem.equals(item))
                    iterator.remove();

        }
    }

    /*
     * remove the section header with the given title
     */
    private void removeSectionHeader(int sectionHeader) {
        // Title resources are compared as int ids, and every header with a matching id is removed.
        Iterator<SettingsRow> iterator = rows.iterator();
        while (iterator.hasNext()) {
            SettingsRow next = iterator.next();
            if (next instanceof SettingsHeaderRow) {
                SettingsHeaderRow headerRow = (SettingsHeaderRow) next;
                if (headerRow.getTitleRes() == sectionHeader)
                    iterator.remove();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Rows without an item are neither selected nor reported to the listener.
        if(rows.get(position).getItem() == null) return;

        // The position counts header rows too, so saved and restored positions are row indexes.
        selectedPosition = position;
        listener.onItemSelected(position);
    }

    private void buildRows() {
        rows.add(new SettingsHeaderRow(SettingsSection.USER_TITTLE.getTitleRes()));
        rows.add(new SettingsItemRow(SettingsItem.CHANGE_SCREEN_NAME));
        rows.add(new SettingsItemRow(SettingsItem.CHANGE_PASSWORD));
        rows.add(new SettingsItemRow(SettingsItem.BLACK_LIST));
        rows.add(new SettingsItemRow(SettingsItem.SAFE_MODE));

        rows.add(new SettingsHeaderRow(SettingsSection.NOTIFICATIONS_TITTLE.getTitleRes()));
        rows.add(new SettingsItemRow(SettingsItem.ACTIVITY_NOTIFICATIONS));
        rows.add(new SettingsItemRow(SettingsItem.EMAIL_NOTIFICATIONS));

        rows.add(new SettingsHeaderRow(SettingsSection.PRIVACY_TITTLE.getTitleRes()));
        rows.add(new SettingsItemRow(SettingsItem.PRIVACY_POLICY));
        rows.add(new SettingsItemRow(SettingsItem.TERMS_AND_CONDITIONS));

        rows.add(new SettingsHeaderRow(SettingsSection.ACCOUNT_TITTLE.getTitleRes()));
        rows.add(new SettingsItemRow(SettingsItem.BILLING_HISTORY));
        rows.add(new SettingsItemRow(SettingsItem.DEACTIVATE_ACCOUNT));
        rows.add(new SettingsItemRow(SettingsItem.FEEDBACK));
        rows.add(new SettingsItemRow(SettingsItem.LOG_OUT));
    }

    /**
     * Returns the item of the row at position. It returns null for a position outside 0 to size -
     * 1 or for a row without an item.
     */
    public SettingsItem getItemAt(int position) {
        SettingsItem settingsItem = null;
        for (int i = 0; i < rows.size(); i++) {
            if(i == position)
                settingsItem = rows.get(i).getItem();
        }
        return settingsItem;
    }
}
