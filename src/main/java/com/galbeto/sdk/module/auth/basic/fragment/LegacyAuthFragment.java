package com.galbeto.sdk.module.auth.basic.fragment;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.module.auth.step.registration.AuthStepHostFragment;

/**
 * The auth screen when use_step_auth is off: the same steps and flows in the legacy layout.
 */
public class LegacyAuthFragment extends AuthStepHostFragment {

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_auth_bn;
    }
}
