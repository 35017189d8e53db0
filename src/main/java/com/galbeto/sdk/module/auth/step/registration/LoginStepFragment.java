/*
 * Login step in the auth host: it inflates the login layout and sends the registration button to
 * the step controller through LoginStepClickListener. On next, it hands this step's root view to
 * the host activity's step controller for binding.
 */
package com.galbeto.sdk.module.auth.step.registration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ui.fragment.list.BaseStepFragment;

public class LoginStepFragment extends BaseStepFragment {


    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_login_step;
    }


    @Override
    protected void onNextClicked() {
        getHostActivity().getStepController().bindStep(getView(), false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View v) {
        // Views are wired after super.onViewCreated has run; the layout must contain btn_reg, or
        // findViewById returns null here.
        v.findViewById(IdRes.btn_reg).setOnClickListener(new LoginStepClickListener(this));

    }

}
