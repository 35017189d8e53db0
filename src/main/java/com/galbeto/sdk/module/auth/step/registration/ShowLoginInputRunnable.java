/*
 * Posted 300 ms after the login-details step appears, it moves focus into the login input through
 * focusInput().
 */
package com.galbeto.sdk.module.auth.step.registration;

class ShowLoginInputRunnable implements Runnable {
    final RegistrationStepFragment fragment;

    ShowLoginInputRunnable(RegistrationStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loginInput.focusInput();
    }
}
