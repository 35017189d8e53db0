package com.galbeto.sdk.ui.dialog;

/**
 * Receives the birthday chosen in an AgePickerDialog.
 */
public interface AgePickerListener {
    void onDateSelected(long birthdayTime);
}
