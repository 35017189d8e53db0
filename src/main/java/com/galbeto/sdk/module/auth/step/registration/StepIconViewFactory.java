/*
 * Builds the image views that the step icon ImageSwitcher alternates between. Each is a
 * wrap-content AppCompatImageView, centred in the switcher's frame and created with the fragment's
 * context.
 */
package com.galbeto.sdk.module.auth.step.registration;

import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

class StepIconViewFactory implements ViewSwitcher.ViewFactory {
    final RegistrationStepFragment fragment;

    StepIconViewFactory(RegistrationStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        AppCompatImageView i = new AppCompatImageView(fragment.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Centre gravity keeps each icon in the middle of the switcher whatever its size.
        lp.gravity = Gravity.CENTER;
        i.setLayoutParams(lp);
        return i;
    }
}
