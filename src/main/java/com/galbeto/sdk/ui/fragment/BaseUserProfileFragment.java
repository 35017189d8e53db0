/*
 * Takes the profile from the arguments, or from the saved state on a restart, and asks the user
 * manager for it again once the activity exists. The answer comes back through onServerAction,
 * which is registered with the settings manager from onActivityCreated until onDestroy. An answer
 * for the same user id replaces the profile and is bound if the view exists. App events that are
 * profile updates are routed to the typed onEvent overload.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;

import com.galbeto.sdk.binding.ProfileBindable;
import com.galbeto.sdk.events.AppEvent;
import com.galbeto.sdk.events.ProfileUpdateEvent;

import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;

/**
 * Another user's profile: taken from the arguments, then asked of the service again, and shown
 * once the service has answered.
 */
public abstract class BaseUserProfileFragment extends BaseListFragment implements ProfileBindable {
    public static final String KEY_PROFILE = "key_user_profile";

    /**
     * Public: the gallery's click listeners, in the profile screen's package, read it.
     */
    public Profile profile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restoreState runs afterwards, so a saved profile takes precedence over the arguments.
        if (getArguments() != null) {
            profile = getArguments().getParcelable(KEY_PROFILE);
        }
        restoreState(savedInstanceState);
    }

    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PROFILE)) {
            profile = savedInstanceState.getParcelable(KEY_PROFILE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_PROFILE, profile);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // The actions stay hidden until an answer shows whether the profile belongs to another
        // user.
        setActionsVisible(false);
        getListenerManager().registerServerActions(this);
        // profile must be set by this point, from the arguments or the saved state; only its id is
        // sent.
        getApp().getUserManager().requestProfile(profile.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getListenerManager().unregisterServerActions(this);
    }

    public void onServerAction(ProfileAction action) {
        // Failed answers and answers for another user id are ignored, so only a profile with this
        // screen's id replaces it.
        if (action.isSuccess() && profile.getId().equals(action.getUserId())) {
            profile = action.getResponse();
            showWhenReady();
        }
    }

    /**
     * Binds the answered profile; another user's profile gets its actions.
     */
    protected void showWhenReady() {
        if (getView() != null) {
            bindProfile(profile);
            setActionsVisible(!getApp().getUserManager().isCurrentUser(profile));
        }
    }

    public void refreshProfile() {
        showWhenReady();
    }

    protected abstract void setActionsVisible(boolean visible);

    protected abstract String getTitleText();

    @Override
    public void onEvent(AppEvent event) {
        super.onEvent(event);
        if (event instanceof ProfileUpdateEvent) {
            onEvent((ProfileUpdateEvent) event);
        }
    }

    protected void onEvent(ProfileUpdateEvent event) {
    }
}
