/*
 * Click handler that sends any tap to the parent AuthFragment's email registration screen,
 * whichever view was clicked.
 */
package com.galbeto.sdk.ui.fragment.list;

import android.view.View;

import com.galbeto.sdk.ui.fragment.AuthFragment;

class RegisterClickListener implements android.view.View.OnClickListener {

    final AuthButtonsFragment owner;
    final AuthFragment parent;

    RegisterClickListener(AuthButtonsFragment owner, AuthFragment parent) {
        this.owner = owner;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.showRegistrationWithEmail();
    }
}
