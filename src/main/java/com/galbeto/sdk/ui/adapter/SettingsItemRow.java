/*
 * Wraps one settings item as a list row. The title is read from the item on every call, and the
 * item being non-null is what makes SettingsAdapter treat this as an item row.
 */
package com.galbeto.sdk.ui.adapter;

import com.galbeto.sdk.ui.fragment.SettingsItem;

/**
 * A selectable settings row showing its item's title.
 */
public class SettingsItemRow implements SettingsRow {

    private final SettingsItem item;

    public SettingsItemRow(SettingsItem item) {
        this.item = item;
    }

    @Override
    public SettingsItem getItem() {
        return item;
    }

    @Override
    public int getTitleRes() {
        return item.getTitleRes();
    }
}
