/*
 * Created through newInstance and given a SupportDialog callback. Each button passes its answer
 * through answer: "not now" as false and "allow" as true.
 */
package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.galbeto.sdk.StringIds;

/**
 * Asks the user to allow the app's permissions and hands the answer to its callback.
 */
public class PermissionRequestDialog extends DialogFragment {
    private SupportDialog callback;

    public static PermissionRequestDialog newInstance() {
        return new PermissionRequestDialog();
    }

    public void setCallback(SupportDialog callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage(StringIds.dlg_permission_request)
                .setNegativeButton(StringIds.dlg_not_now, (d, w) -> answer(false))
                .setPositiveButton(StringIds.dlg_allow, (d, w) -> answer(true)).create();
    }

    /**
     * Without a callback the answer is dropped. Cancelling the dialog presses neither button, so
     * the callback hears nothing then.
     */
    private void answer(boolean allowed) {
        if (callback != null) {
            callback.onPermissionResult(allowed);
        }
    }
}
