/*
 * Launcher screen: a signed-in user goes straight to the template's main activity. Otherwise the
 * auth fragment is shown in the container, and that fragment gets the back key first.
 */
package com.galbeto.sdk.tmpl.bn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.fragment.AppFragment;

/**
 * The launcher screen: the auth fragment the mediator makes, or straight on to the main screen
 * when a user is signed in.
 */
public class AuthActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing before setContentView means no layout is built, and this screen does not stay
        // under the main one.
        if (getApp().getUserManager().getCurrentUser() != null) {
            startActivity(new Intent(this, getApp().getFragmentMediator().getMainActivityClass()));
            finish();
            return;
        }
        setContentView(LayoutIds.activity_auth);
        // After a recreation the fragment manager restores the auth fragment, and a second replace
        // would discard the restored one.
        if (savedInstanceState == null) {
            getApp().getFragmentMediator().showAuthFragment(this, IdRes.fragment_container);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment auth = getSupportFragmentManager().findFragmentById(IdRes.fragment_container);
        // The default back runs only when the container holds no AppFragment, or when that
        // fragment reports the key as not consumed.
        if (!(auth instanceof AppFragment) || !((AppFragment) auth).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
