package com.galbeto.sdk.ui.adapter;

import com.galbeto.sdk.ui.fragment.SettingsItem;

/**
 * One row of the grouped settings list: a section header or a settings item.
 */
public interface SettingsRow {

    /**
     * The row's item, or null for a header row.
     */
    SettingsItem getItem();

    int getTitleRes();
}
