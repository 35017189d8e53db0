/*
 * Builds a message-only alert from the "email" argument; its one button only closes it. The
 * arguments must be set before it is shown.
 */
package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.galbeto.sdk.StringIds;

/**
 * Shows the e-mail message given as the argument "email".
 */
public class EmailDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage(getArguments().getString("email"))
                .setPositiveButton(StringIds.ok, null).create();
    }
}
