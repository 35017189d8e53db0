/*
 * Makes its view VISIBLE as soon as the animation starts, so a container that an earlier hide set
 * to GONE reappears for its slide-in from the left.
 */
package com.galbeto.sdk.module.auth.step.registration;

import android.animation.Animator;
import android.view.View;

import com.galbeto.sdk.listener.AnimatorAdapter;

class ShowViewOnStartListener extends AnimatorAdapter {
    final RegistrationStepFragment fragment;

    final View view;

    ShowViewOnStartListener(RegistrationStepFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
