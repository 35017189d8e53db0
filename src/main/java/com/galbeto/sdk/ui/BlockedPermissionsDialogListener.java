package com.galbeto.sdk.ui;

import com.galbeto.sdk.ui.dialog.DialogCallbacks;

/**
 * The negative button of the blocked permissions dialog, captioned "Settings", opens the app's
 * settings; the other calls do nothing.
 */
class BlockedPermissionsDialogListener extends DialogCallbacks {
    final DialogManager dialogManager;

    BlockedPermissionsDialogListener(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onNegativeClick() {
        this.dialogManager.app.getNavigationManager().openAppSettings();
    }
}
