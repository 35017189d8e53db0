/*
 * Reacts to a pick in the step gender selector. The first pick, made while the fragment is still
 * at NONE, moves it to the animated GENDER state that reveals the next button and the progress
 * bar.
 */
package com.galbeto.sdk.module.auth.step.registration;

import com.galbeto.sdk.module.auth.step.widget.genderselector.GenderSelectorListener;

import tn.network.core.models.data.profile.Gender;

class RegistrationGenderListener implements GenderSelectorListener {
    final RegistrationStepFragment fragment;

    RegistrationGenderListener(RegistrationStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGenderSelected(Gender gender) {
        // Later picks change nothing here, because currentStep is no longer NONE.
        if (fragment.currentStep == RegistrationStep.NONE) {
            fragment.showGenderStepAnimated();
        }
    }
}
