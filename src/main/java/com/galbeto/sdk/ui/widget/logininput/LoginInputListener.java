package com.galbeto.sdk.ui.widget.logininput;

/**
 * Told of the login input's text after each change.
 */
public interface LoginInputListener {
    void onInputChanged(String text);
}
