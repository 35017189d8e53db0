package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.galbeto.sdk.StringIds;

/**
 * Explains that sharing through Facebook needs its permission, which this build can't ask for.
 */
public class FacebookPermissionDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage(StringIds.dlg_facebook_permission)
                .setPositiveButton(StringIds.ok, null).create();
    }
}
