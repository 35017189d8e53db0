/*
 * Routes a tap on the registration back button to the fragment's goToPreviousStep, which rewinds
 * one inner step.
 */
package com.galbeto.sdk.module.auth.step.registration;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
    final RegistrationStepFragment fragment;

    BackButtonClickListener(RegistrationStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goToPreviousStep();
    }
}
