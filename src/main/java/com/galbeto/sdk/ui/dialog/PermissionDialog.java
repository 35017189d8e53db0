/*
 * Shows the explanation with two buttons. The positive one hands over to the application's
 * navigation manager to open the app settings; the negative one only closes, so the permissions
 * themselves are granted outside this dialog.
 */
package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;

/**
 * Explains why the app needs its permissions and opens the app's settings to grant them.
 */
public class PermissionDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatingApplication app = (DatingApplication) getActivity().getApplication();
        return new AlertDialog.Builder(getActivity()).setMessage(StringIds.dlg_permission)
                .setNegativeButton(StringIds.dialog_button_negative, null)
                .setPositiveButton(StringIds.side_navigation_settings, (d, w) -> app.getNavigationManager().openAppSettings())
                .create();
    }
}
