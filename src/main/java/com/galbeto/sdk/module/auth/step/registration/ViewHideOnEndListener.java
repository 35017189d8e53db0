/*
 * Sets its view to GONE when the animation ends; hideViewsToLeft attaches it to each fade-out so
 * the departed step container no longer takes layout space.
 */
package com.galbeto.sdk.module.auth.step.registration;

import android.animation.Animator;
import android.view.View;

import com.galbeto.sdk.listener.AnimatorAdapter;

class ViewHideOnEndListener extends AnimatorAdapter {
    final RegistrationStepFragment fragment;

    final View view;

    ViewHideOnEndListener(RegistrationStepFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This also runs when hideViewsToLeft ends the previous set early through end().
        view.setVisibility(View.GONE);
    }
}
