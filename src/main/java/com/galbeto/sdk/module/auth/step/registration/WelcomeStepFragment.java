package com.galbeto.sdk.module.auth.step.registration;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ui.fragment.list.AuthButtonsFragment;

/**
 * The first auth step: the e-mail login and register buttons.
 */
public class WelcomeStepFragment extends AuthButtonsFragment {

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_start_step;
    }
}
