package com.galbeto.sdk.ui.dialog;

/**
 * The answer of a PermissionRequestDialog: whether the user allowed what it asks for.
 */
public interface SupportDialog {
    void onPermissionResult(boolean allowed);
}
