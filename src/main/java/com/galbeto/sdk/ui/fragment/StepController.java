package com.galbeto.sdk.ui.fragment;

import android.view.View;

/**
 * Runs the auth steps for the step fragments: submits a step, moves on and is told of a shown
 * step.
 */
public interface StepController {
    /**
     * Submits the step shown in stepView: the registration data when registration is set,
     * otherwise a sign-in with the view's e-mail and password.
     */
    void bindStep(View stepView, boolean registration);

    /**
     * Moves from the login step on to registration.
     */
    void proceed();

    void notifyStepShown();
}
