/*
 * Hosts the welcome, login, registration and password-retrieve steps as child fragments in one
 * container and switches between them with show and hide. A list of step tags serves as the back
 * history. showStep finds a step's fragment by its tag, or creates it through the abstract factory
 * methods, commits the transition, and then onFragmentChanged moves the tag to the end of the
 * history, whose last entry is the current step. As StepController it submits a registration or a
 * login through the user manager behind a please-wait dialog, and onSignInAnswered hides the
 * dialog and opens the main activity on success. The history is saved and restored with the
 * instance state.
 */
package com.galbeto.sdk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.ui.DialogManager;
import com.galbeto.sdk.ui.fragment.list.BaseStepFragment;

import java.util.ArrayList;

import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ServerAction;

/**
 * The auth screen: welcome, login, registration and password-retrieve steps in one container,
 * switched with show and hide, with a history for back. It is the steps' StepController.
 */
public abstract class AuthFragment extends AppFragment implements StepController {
    private static final String WELCOME = "welcome";
    private static final String LOGIN = "login";
    private static final String REGISTRATION = "registration";
    private static final String RETRIEVE = "retrieve";

    /**
     * Step tags in the order they were last shown, each at most once; the last entry is the
     * current step, and an empty list means no step is current.
     */
    private ArrayList<String> steps = new ArrayList<>();

    protected abstract BaseRegistrationStepFragment createRegistrationFragment();

    protected abstract BaseStepFragment createLoginFragment();

    protected abstract Fragment createWelcomeFragment();

    protected abstract BaseRetrievePasswordStepFragment createPasswordRetrieveFragment();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On a restart only the tag history comes back here, and the step fragments are restored
        // by the child fragment manager. On a first start the welcome step is added.
        if (savedInstanceState != null && savedInstanceState.containsKey("auth_steps")) {
            steps = savedInstanceState.getStringArrayList("auth_steps");
        } else {
            showStep(WELCOME);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("auth_steps", steps);
    }

    /**
     * Any tag other than login, registration and retrieve gets the welcome fragment, and so does
     * the welcome tag itself.
     */
    private Fragment createStep(String tag) {
        switch (tag) {
            case LOGIN:
                return createLoginFragment();
            case REGISTRATION:
                return createRegistrationFragment();
            case RETRIEVE:
                return createPasswordRetrieveFragment();
            default:
                return createWelcomeFragment();
        }
    }

    private void showStep(String tag) {
        showStep(getCurrentFragment(), tag);
    }

    /**
     * outgoing is passed in because showPreviousStep has already dropped its tag from the history,
     * so getCurrentFragment could no longer find it. The incoming fragment is looked up by tag
     * first, so each step is created once and keeps what was typed into it; a new one is added in
     * the same transaction that shows it.
     */
    private void showStep(Fragment outgoing, String tag) {
        FragmentManager fm = getChildFragmentManager();
        Fragment incoming = fm.findFragmentByTag(tag);
        FragmentTransaction transaction = fm.beginTransaction();
        if (incoming == null) {
            incoming = createStep(tag);
            transaction.add(IdRes.auth_step_container, incoming, tag);
        }
        // Asking for the step already on top commits nothing and leaves the history unchanged.
        // commitNow applies the transaction at once, so the fragment is in place before
        // onFragmentChanged records it.
        if (incoming != outgoing) {
            applyStepTransition(transaction, outgoing, incoming).commitNow();
            onFragmentChanged(incoming, tag);
        }
    }

    /**
     * Subclasses may override this to add animations. With a null outgoing fragment, as for the
     * first step, only the incoming one is shown.
     */
    protected FragmentTransaction applyStepTransition(FragmentTransaction transaction, Fragment outgoing, Fragment incoming) {
        if (incoming != null) {
            transaction.show(incoming);
        }
        if (outgoing != null) {
            transaction.hide(outgoing);
        }
        return transaction;
    }

    /**
     * Called once the step shown under tag is on screen; from here on it is the current one.
     */
    protected void onFragmentChanged(Fragment shown, String tag) {
        // Removing and then adding moves a tag shown earlier to the end instead of listing it
        // twice. With welcome, login, registration, showing login again gives welcome,
        // registration, login.
        steps.remove(tag);
        steps.add(tag);
    }

    public Fragment getCurrentFragment() {
        return steps.isEmpty() ? null : getChildFragmentManager().findFragmentByTag(steps.get(steps.size() - 1));
    }

    public void showLoginWithEmail() {
        showStep(LOGIN);
    }

    public void showRegistrationWithEmail() {
        showStep(REGISTRATION);
    }

    public void showPasswordRetrieve() {
        showStep(RETRIEVE);
    }

    /**
     * Example: with the history welcome, login, registration, the registration fragment is kept as
     * outgoing and its tag is dropped. Login is then shown, and after onFragmentChanged the
     * history is welcome, login. With a single step nothing happens.
     */
    public void showPreviousStep() {
        if (steps.size() > 1) {
            Fragment outgoing = getCurrentFragment();
            steps.remove(steps.size() - 1);
            showStep(outgoing, steps.get(steps.size() - 1));
        }
    }

    /**
     * The shown step may consume back first; otherwise back goes to the previous step.
     */
    @Override
    public boolean onBackPressed() {
        Fragment current = getCurrentFragment();
        if (current instanceof AppFragment && ((AppFragment) current).onBackPressed()) {
            return true;
        }
        if (steps.size() > 1) {
            showPreviousStep();
            return true;
        }
        // Returning false hands back to the host when only the first step is left.
        return false;
    }

    @Override
    public void bindStep(View stepView, boolean registration) {
        // The dialog stays up until onSignInAnswered hides it, for both registration and login.
        DialogManager.getInstance(getActivity()).showPleaseWaitDialog();
        if (registration) {
            // This path casts the current step, so it relies on the registration step being on
            // top, with its data already filled by onSubmitStepData.
            final BaseRegistrationStepFragment step = (BaseRegistrationStepFragment) getCurrentFragment();
            getApp().getUserManager().register(step.getRegistrationData(), action -> {
                if (action.isSuccess()) {
                    step.onRegistrationFinished();
                }
                onSignInAnswered(action);
            });
        } else {
            // The e-mail is trimmed, but the password is sent exactly as typed.
            String email = ((TextView) stepView.findViewById(IdRes.login_email)).getText().toString().trim();
            String password = ((TextView) stepView.findViewById(IdRes.login_password)).getText().toString();
            getApp().getUserManager().login(email, password, this::onSignInAnswered);
        }
    }

    /**
     * A signed-in user goes on to the main screen; a refusal shows the service's message and the
     * step stays.
     */
    private void onSignInAnswered(ServerAction<Profile> action) {
        DialogManager dialogManager = DialogManager.getInstance(getActivity());
        dialogManager.hidePleaseWaitDialog();
        // The answer can arrive after the fragment has left its activity; in that case only the
        // dialog is hidden.
        if (!isAdded()) {
            return;
        }
        if (action.isSuccess()) {
            // finish removes the auth activity, so back from the main screen does not return to
            // it.
            startActivity(new Intent(getActivity(), getFragmentMediator().getMainActivityClass()));
            getActivity().finish();
        } else {
            dialogManager.showMessageDialog(action.getError());
        }
    }

    @Override
    public void proceed() {
        showRegistrationWithEmail();
    }

    @Override
    public void notifyStepShown() {
        getFragmentMediator().hideKeyboard();
    }
}
