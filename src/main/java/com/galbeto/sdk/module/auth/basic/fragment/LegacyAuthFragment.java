package com.galbeto.sdk.module.auth.basic.fragment;

import android.support.v4.app.Fragment;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.module.auth.step.registration.LoginStepFragment;
import com.galbeto.sdk.module.auth.step.registration.PasswordRetrieveStepFragment;
import com.galbeto.sdk.module.auth.step.registration.RegistrationStepFragment;
import com.galbeto.sdk.module.auth.step.registration.WelcomeStepFragment;
import com.galbeto.sdk.ui.fragment.AuthFragment;
import com.galbeto.sdk.ui.fragment.BaseRegistrationStepFragment;
import com.galbeto.sdk.ui.fragment.BaseRetrievePasswordStepFragment;
import com.galbeto.sdk.ui.fragment.list.BaseStepFragment;

/**
 * The auth screen when use_step_auth is off: the same steps in its own layout, switched by plain
 * show and hide without animations.
 */
public class LegacyAuthFragment extends AuthFragment {

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_auth_bn;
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
}
