/*
 * Collects free text, and on send queues a ServerAction through the settings manager that calls
 * sendFeedback with the id given by setUserId. The thank-you toast appears right after queuing,
 * without waiting for the result.
 */
package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Toast;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;

import tn.phoenix.api.actions.ServerAction;

/**
 * Takes the user's feedback, sends it to the service and thanks the user.
 */
public class FeedbackDialog extends DialogFragment {
    /**
     * Set by the caller through setUserId before send is pressed; it is not in the arguments.
     */
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getActivity());
        input.setHint(StringIds.dlg_feedback_hint);
        input.setMinLines(3);
        return new AlertDialog.Builder(getActivity()).setTitle(StringIds.settings_feedback).setView(input)
                .setNegativeButton(StringIds.dialog_button_negative, null)
                .setPositiveButton(StringIds.dlg_send, (d, w) -> {
                    // Read at click time, so the text is whatever is in the input then.
                    final String text = input.getText().toString();
                    ((DatingApplication) getActivity().getApplication()).getSettingsManager().send(new ServerAction<Void>(server -> {
                        server.sendFeedback(userId, text);
                        // The action's type is Void, so the call yields null.
                        return null;
                    }));
                    Toast.makeText(getActivity(), StringIds.dlg_feedback_thanks, Toast.LENGTH_SHORT).show();
                }).create();
    }
}
