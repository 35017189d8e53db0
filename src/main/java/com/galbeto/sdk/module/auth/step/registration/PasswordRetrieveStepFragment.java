/*
 * Password retrieval step that only supplies its layout; its behaviour comes from
 * BaseRetrievePasswordStepFragment, and the host slides backward when leaving it.
 */
package com.galbeto.sdk.module.auth.step.registration;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ui.fragment.BaseRetrievePasswordStepFragment;

public class PasswordRetrieveStepFragment extends BaseRetrievePasswordStepFragment {


    public PasswordRetrieveStepFragment() {
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_retrieve_password_step;
    }
}
