/*
 * Wraps an EditText and reports its text to one optional listener. A TextWatcher calls this view's
 * own onInputChanged after each edit, and that call is passed on to the listener set by
 * setInputListener. With no listener set, changes are dropped. setText also goes through the
 * watcher, so it reports the new text as well.
 */
package com.galbeto.sdk.ui.widget.logininput;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.listener.TextWatcherAdapter;

/**
 * The e-mail input of the registration. Each text change, and each onInputChanged call, is passed
 * on to the input listener.
 */
public class LoginInputView extends FrameLayout implements LoginInputListener {
    private final EditText input;
    private LoginInputListener inputListener;

    public LoginInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, LayoutIds.section_login_input, this);
        input = (EditText) findViewById(IdRes.auth_login_input);
        // Registered once, in the constructor; afterTextChanged gives the whole current text, not
        // only the part that changed.
        input.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                onInputChanged(s.toString());
            }
        });
    }

    public String getText() {
        return input.getText().toString();
    }

    public void setText(String text) {
        input.setText(text);
    }

    /**
     * Moves the focus to the input and opens the soft keyboard for it.
     */
    public void focusInput() {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard with no extra options; requesting focus first makes the
        // input the focused view that the keyboard serves.
        imm.showSoftInput(input, 0);
    }

    public void setInputListener(LoginInputListener inputListener) {
        // Replaces any earlier listener; null stops the forwarding.
        this.inputListener = inputListener;
    }

    @Override
    public void onInputChanged(String text) {
        if (inputListener != null) {
            inputListener.onInputChanged(text);
        }
    }
}
