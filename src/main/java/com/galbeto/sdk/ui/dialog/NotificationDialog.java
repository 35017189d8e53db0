/*
 * On yes, sends a ServerAction through the settings manager that calls setNotifications for the
 * current user with both flags true. No only closes the dialog, and the action's boolean array
 * result is not read here.
 */
package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;

import tn.phoenix.api.actions.ServerAction;

/**
 * Asks the user to turn on the activity and e-mail notifications; yes turns both on at the
 * service.
 */
public class NotificationDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatingApplication app = (DatingApplication) getActivity().getApplication();
        return new AlertDialog.Builder(getActivity()).setMessage(StringIds.dlg_notifications)
                .setNegativeButton(StringIds.no, null)
                .setPositiveButton(StringIds.yes, (d, w) -> {
                    // Read at click time, so the id is that of the user current at that moment.
                    final String userId = app.getUserManager().getCurrentUser().getId();
                    app.getSettingsManager().send(new ServerAction<boolean[]>(server -> server.setNotifications(userId, true, true)));
                }).create();
    }
}
