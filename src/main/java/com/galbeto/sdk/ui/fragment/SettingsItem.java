/*
 * Lists the settings screen's entries, from screen name and password changes through feedback and
 * log out. Each entry carries the string resource id of its title, read through getTitleRes.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.StringIds;

public enum SettingsItem {
    CHANGE_SCREEN_NAME(StringIds.settings_change_screen_name),
    CHANGE_PASSWORD(StringIds.settings_change_password),
    BLACK_LIST(StringIds.settings_black_list),
    SAFE_MODE(StringIds.settings_safe_mode),
    ACTIVITY_NOTIFICATIONS(StringIds.settings_activity_notifications),
    EMAIL_NOTIFICATIONS(StringIds.settings_email_notifications),
    PRIVACY_POLICY(StringIds.settings_privacy_policy),
    TERMS_AND_CONDITIONS(StringIds.settings_terms_and_conditions),
    BILLING_HISTORY(StringIds.settings_billing_history),
    DEACTIVATE_ACCOUNT(StringIds.settings_deactivate_account),
    FEEDBACK(StringIds.settings_feedback),
    LOG_OUT(StringIds.settings_log_out);

    /**
     * A title string resource id from StringIds, fixed for each constant.
     */
    private final int titleRes;

    SettingsItem(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
