/*
 * Prefills a single-line input with the current user's login. The positive button wraps a
 * changeScreenName call in a ProfileAction for the current user's id and sends it through the
 * settings manager. Only a failure is reported, as a message dialog holding the action's error.
 */
package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ui.DialogManager;

import tn.phoenix.api.actions.ProfileAction;

/**
 * Asks for a new screen name and sends it to the service; the service's refusal is shown.
 */
public class ChangeScreenNameDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatingApplication app = (DatingApplication) getActivity().getApplication();
        final DialogManager dialogs = DialogManager.getInstance(getActivity());
        // The id is captured once when the dialog is built and is used both in the call and for
        // the action.
        final String id = app.getUserManager().getCurrentUser().getId();
        final EditText input = new EditText(getActivity());
        input.setSingleLine();
        input.setHint(StringIds.dlg_screen_name_hint);
        input.setText(app.getUserManager().getCurrentUser().getLogin());
        return new AlertDialog.Builder(getActivity()).setTitle(StringIds.settings_change_screen_name).setView(input)
                .setNegativeButton(StringIds.dialog_button_negative, null)
                .setPositiveButton(StringIds.ok, (d, w) -> {
                    // Read at click time with no trimming or emptiness check here, so an empty
                    // name goes to the service as it is.
                    final String name = input.getText().toString();
                    app.getSettingsManager().send(new ProfileAction(server -> server.changeScreenName(id, name), id)
                            .setListener(action -> {
                                // A success shows nothing; only a failure reaches the user.
                                if (!action.isSuccess()) {
                                    dialogs.showMessageDialog(action.getError());
                                }
                            }));
                }).create();
    }
}
