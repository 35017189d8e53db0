package com.galbeto.sdk.module.auth.step.registration;

import android.animation.Animator;
import android.view.View;

import com.galbeto.sdk.listener.AnimatorAdapter;

/**
 * Makes the view visible as its slide-in from the right starts, because it starts out or was left
 * GONE.
 */
class ShowViewFromRightListener extends AnimatorAdapter {
    final View view;

    ShowViewFromRightListener(RegistrationStepFragment fragment, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
