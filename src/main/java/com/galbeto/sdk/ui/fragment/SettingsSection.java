/*
 * Lists the settings screen's section headings (user, notifications, privacy and account), each
 * with the string resource id of its title.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.StringIds;

public enum SettingsSection {
    USER_TITTLE(StringIds.settings_section_user),
    NOTIFICATIONS_TITTLE(StringIds.settings_section_notifications),
    PRIVACY_TITTLE(StringIds.settings_section_privacy),
    ACCOUNT_TITTLE(StringIds.settings_section_account);

    private final int titleRes;

    SettingsSection(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
