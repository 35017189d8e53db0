/*
 * Abstract fragment that applies the app's font and theme to its view once the view exists. After
 * the activity is created, it finds the email login and registration buttons and sends their
 * clicks to the enclosing AuthFragment through two small listener objects. The parent fragment
 * must be an AuthFragment for this to work.
 */
package com.galbeto.sdk.ui.fragment.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.ui.fragment.AuthFragment;

public abstract class AuthButtonsFragment extends AppFragment {

    protected View                  loginButton, registerButton;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getApp().getFontManager().applyFont(getView());
        getApp().getThemeManager().applyTheme(getView());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The buttons are looked up through getView(), so this step needs the view from
        // onCreateView to be in place.
        setupButtons();
    }

    public void setupButtons(){
        // The cast throws ClassCastException if this fragment is nested in anything other than an
        // AuthFragment.
        final AuthFragment parent = (AuthFragment) getParentFragment();

        loginButton = getView().findViewById(IdRes.start_login_with_email);
        registerButton = getView().findViewById(IdRes.start_reg_with_email);

        loginButton.setOnClickListener(new LoginClickListener(this, parent));

        registerButton.setOnClickListener(new RegisterClickListener(this, parent));
    }
}
