/*
 * Keeps the next button in step with the screen-name field: after each edit, the button is enabled
 * only when the text is non-empty.
 */
package com.galbeto.sdk.module.auth.step.registration;

import android.text.Editable;
import android.text.TextUtils;

import com.galbeto.sdk.listener.TextWatcherAdapter;

class ScreenNameTextWatcher extends TextWatcherAdapter {
    final RegistrationStepFragment fragment;

    ScreenNameTextWatcher(RegistrationStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Skipped during NONE and GENDER, where the gender flow sets the button's state.
        if (fragment.currentStep != RegistrationStep.GENDER && fragment.currentStep != RegistrationStep.NONE) {
            fragment.nextButton.setEnabled(!TextUtils.isEmpty(s));
        }
    }
}
