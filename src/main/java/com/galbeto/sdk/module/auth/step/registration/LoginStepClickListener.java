/*
 * Forwards a tap on the login step's registration button to proceed() on the fragment's
 * controller.
 */
package com.galbeto.sdk.module.auth.step.registration;

import android.view.View;

class LoginStepClickListener implements View.OnClickListener {


    final LoginStepFragment fragment;

    LoginStepClickListener(LoginStepFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.controller.proceed();
    }
}
