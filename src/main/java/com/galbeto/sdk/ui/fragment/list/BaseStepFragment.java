/*
 * Gives each auth step its controller, read from the host activity once the view exists, and wires
 * the layout's optional next button and forgot-password link. The link casts the parent fragment
 * to AuthFragment to open the retrieve step. Subclasses put their step's action in onNextClicked.
 */
package com.galbeto.sdk.ui.fragment.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.ui.DialogManager;
import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.ui.fragment.AuthFragment;
import com.galbeto.sdk.ui.fragment.StepController;

/**
 * One step of the auth screen: its next button calls onNextClicked, its forgot-password link
 * opens the retrieve step, and the host activity's step controller runs it.
 */
public abstract class BaseStepFragment extends AppFragment {
    public StepController controller;

    public BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // controller stays null until the view is created, so a step can use it only from this
        // point on.
        controller = getHostActivity().getStepController();
        View next = view.findViewById(IdRes.step_next_button);
        // Layouts without these views are left unwired.
        if (next != null) {
            next.setOnClickListener(v -> onNextClicked());
        }
        View forgot = view.findViewById(IdRes.forgot_password);
        if (forgot != null) {
            forgot.setOnClickListener(v -> ((AuthFragment) getParentFragment()).showPasswordRetrieve());
        }
    }

    protected void onNextClicked() {
    }

    protected void showError(int message) {
        DialogManager.getInstance(getActivity()).showMessageDialog(getString(message));
    }
}
