package com.galbeto.sdk.ui.dialog;

/**
 * A dialog listener whose calls do nothing unless overridden.
 */
public class DialogCallbacks implements DialogListener {
    @Override
    public void onPositiveClick() {
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onCancel() {
    }
}
