/*
 * Receives an AlertDialogFragment's button clicks and its cancellation.
 */
package com.galbeto.sdk.ui.dialog;

public interface DialogListener {
    void onPositiveClick();

    void onNegativeClick();

    void onCancel();
}
