/*
 * Advances registration on a next-button tap, but only once validateCurrentStep passes; a failed
 * check leaves the step unchanged, and the fragment shows the error itself.
 */
package com.galbeto.sdk.module.auth.step.registration;

import android.view.View;

class NextButtonClickListener implements View.OnClickListener {
    final RegistrationStepFragment fragment;

    NextButtonClickListener(RegistrationStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.validateCurrentStep()) {
            fragment.goToNextStep();
        }
    }
}
