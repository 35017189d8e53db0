/*
 * Lets the keyboard's next action advance registration from the screen-name field when the text is
 * non-empty.
 */
package com.galbeto.sdk.module.auth.step.registration;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ScreenNameEditorActionListener implements TextView.OnEditorActionListener {
    final RegistrationStepFragment fragment;

    ScreenNameEditorActionListener(RegistrationStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (!TextUtils.isEmpty(v.getText())) {
                fragment.goToNextStep();
            }
        }
        // Returns true for every action, including ones other than next, so the default editor
        // handling never runs for this field.
        return true;
    }
}
