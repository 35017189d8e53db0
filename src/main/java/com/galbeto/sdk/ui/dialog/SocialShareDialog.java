/*
 * On share, wraps a plain-text ACTION_SEND intent carrying the share text in a system chooser with
 * no title. The negative button only closes.
 */
package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.galbeto.sdk.StringIds;

/**
 * Invites the user to tell friends about the app through the system's share chooser.
 */
public class SocialShareDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The chooser lets the user pick the target app, so this dialog names none.
        return new AlertDialog.Builder(getActivity()).setMessage(StringIds.dlg_share_message)
                .setNegativeButton(StringIds.dialog_button_negative, null)
                .setPositiveButton(StringIds.dlg_share, (d, w) -> startActivity(Intent.createChooser(
                        new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, getString(StringIds.dlg_share_text)),
                        null))).create();
    }
}
