/*
 * Replaces the step's next action: the trimmed e-mail goes to the user manager's password
 * retrieval. The answer's response, or its error, is shown in a message dialog, but only while the
 * fragment is still added.
 */
package com.galbeto.sdk.ui.fragment;

import android.widget.TextView;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.ui.DialogManager;
import com.galbeto.sdk.ui.fragment.list.BaseStepFragment;

/**
 * Sends the entered e-mail to the service's password retrieval and shows its answer.
 */
public abstract class BaseRetrievePasswordStepFragment extends BaseStepFragment {

    @Override
    protected void onNextClicked() {
        String email = ((TextView) getView().findViewById(IdRes.retrieve_email)).getText().toString().trim();
        getApp().getUserManager().retrievePassword(email, action -> {
            if (isAdded()) {
                DialogManager.getInstance(getActivity()).showMessageDialog(action.isSuccess() ? action.getResponse() : action.getError());
            }
        });
    }
}
