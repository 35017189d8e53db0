/*
 * Hosts the authentication steps (welcome, login, registration and password retrieval) by giving
 * the AuthFragment base class concrete step fragments and choosing the transition between any two
 * of them. On phones it picks a left or right slide depending on whether the move counts as
 * backward; on tablets it only shows and hides the fragments. It also records whether registration
 * was opened from login. In that case a back press first lets registration rewind its own inner
 * steps and then returns to the previous host step.
 */
package com.galbeto.sdk.module.auth.step.registration;

import android.support.annotation.AnimRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.AnimIds;
import com.galbeto.sdk.ui.fragment.AuthFragment;
import com.galbeto.sdk.ui.fragment.BaseRegistrationStepFragment;
import com.galbeto.sdk.ui.fragment.BaseRetrievePasswordStepFragment;
import com.galbeto.sdk.ui.fragment.list.BaseStepFragment;
import com.galbeto.sdk.util.ListStateUtil;

public class AuthStepHostFragment extends AuthFragment {

    // True when registration was opened on top of the login step
    private boolean isRegistrationOverLogin;

    public AuthStepHostFragment() {
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_auth_step;
    }

    @Override
    protected BaseRegistrationStepFragment createRegistrationFragment() {
        return new RegistrationStepFragment();
    }

    @Override
    protected BaseStepFragment createLoginFragment() {
        return new LoginStepFragment();
    }

    @Override
    protected Fragment createWelcomeFragment() {
        return new WelcomeStepFragment();
    }

    @Override
    protected BaseRetrievePasswordStepFragment createPasswordRetrieveFragment() {
        return new PasswordRetrieveStepFragment();
    }

    @Override
    protected FragmentTransaction applyStepTransition(FragmentTransaction transaction, Fragment outgoing, Fragment incoming) {
        // Slide animations apply only when ListStateUtil reports a non-tablet; tablets switch
        // steps by show and hide alone.
        if (!ListStateUtil.isTablet(getContext())) {
            @AnimRes int in = AnimIds.slide_in_left;
            @AnimRes int out = AnimIds.slide_out_left_bn;

            // Three moves count as backward: leaving password retrieval, arriving at welcome, and
            // going from registration back to login; every other move keeps the forward slide.
            boolean isBackToFirst = outgoing instanceof PasswordRetrieveStepFragment;
            boolean isGoingToWelcome = incoming instanceof WelcomeStepFragment;
            boolean isBackFromRegistrationToLogin = (incoming instanceof LoginStepFragment && outgoing instanceof RegistrationStepFragment);

            // Backward navigation slides the other way
            if (isBackToFirst || isGoingToWelcome || isBackFromRegistrationToLogin) {
                in = AnimIds.slide_in_right_bn;
                out = AnimIds.slide_out_right;
            }

            transaction.setCustomAnimations(in, out);
        }
        // Both fragments are null-checked, so a transition with no previous step, or no incoming
        // one, still returns a usable transaction.
        if (incoming != null) {
            transaction.show(incoming);
        }
        if (outgoing != null) {
            transaction.hide(outgoing);
        }
        return transaction;
    }



    @Override
    protected void onFragmentChanged(Fragment shown, String tag) {
        // This is computed before delegating to super, so getCurrentFragment() is read before the
        // base class handles the change. It is true only when registration is shown while login is
        // current; any other change resets it to false.
        isRegistrationOverLogin = shown instanceof RegistrationStepFragment && getCurrentFragment() instanceof LoginStepFragment;
        super.onFragmentChanged(shown, tag);

    }

    @Override
    public boolean onBackPressed() {
        boolean consumed;
        // Registration gets the first chance to handle back, which rewinds its inner steps; only
        // when it declines does the host go to the previous step, and the press is consumed either
        // way.
        if (getCurrentFragment() instanceof RegistrationStepFragment && isRegistrationOverLogin) {
            if (!((RegistrationStepFragment)getCurrentFragment()).onBackPressed()){
                showPreviousStep();
            }
            consumed = true;
        } else {
            consumed = super.onBackPressed();
        }
        return consumed;
    }

}
