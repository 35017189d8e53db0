package com.galbeto.sdk.ui.adapter;

import com.galbeto.sdk.ui.fragment.SettingsItem;

/**
 * A section title row of the settings list; it has no item.
 */
public class SettingsHeaderRow implements SettingsRow {

    private final int titleRes;

    public SettingsHeaderRow(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public SettingsItem getItem() {
        return null;
    }

    @Override
    public int getTitleRes() {
        return titleRes;
    }
}
