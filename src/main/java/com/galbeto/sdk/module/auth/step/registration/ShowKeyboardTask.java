/*
 * Delayed task that focuses an EditText and asks the input method manager to show the soft
 * keyboard for it; the fragment posts it 300 ms after a step appears.
 */
package com.galbeto.sdk.module.auth.step.registration;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * Focus is requested first because the soft keyboard opens for the focused view.
 */
class ShowKeyboardTask extends TimerTask {
    final RegistrationStepFragment fragment;

    final EditText text;

    ShowKeyboardTask(RegistrationStepFragment fragment, EditText text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        // Though it extends TimerTask, it is posted with View.postDelayed as a plain Runnable, so
        // run() executes on the UI thread; the service is fetched through the host activity.
        InputMethodManager imm = (InputMethodManager) fragment.getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        text.requestFocus();
        imm.showSoftInput(text, 0);
    }
}
