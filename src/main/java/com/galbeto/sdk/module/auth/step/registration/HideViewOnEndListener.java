/*
 * Animator listener that sets its view to GONE when the animation ends; hideViewsToRight attaches
 * it to each fade-out so the slid-out step container stops taking layout space.
 */
package com.galbeto.sdk.module.auth.step.registration;

import android.animation.Animator;
import android.view.View;

import com.galbeto.sdk.listener.AnimatorAdapter;

class HideViewOnEndListener extends AnimatorAdapter {
    final RegistrationStepFragment fragment;

    final View view;

    HideViewOnEndListener(RegistrationStepFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This also runs when hideViewsToRight ends the previous set early through end().
        view.setVisibility(View.GONE);
    }
}
