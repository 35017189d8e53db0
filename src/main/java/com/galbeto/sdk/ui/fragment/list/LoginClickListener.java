/*
 * Click handler that sends any tap to the parent AuthFragment's email login screen, whichever view
 * was clicked.
 */
package com.galbeto.sdk.ui.fragment.list;

import android.view.View;

import com.galbeto.sdk.ui.fragment.AuthFragment;

class LoginClickListener implements View.OnClickListener {

    final AuthButtonsFragment owner;
    final AuthFragment parent;

    LoginClickListener(AuthButtonsFragment owner, AuthFragment parent) {
        this.owner = owner;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.showLoginWithEmail();
    }
}
