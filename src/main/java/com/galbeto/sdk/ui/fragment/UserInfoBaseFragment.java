/*
 * Binds a profile's information through bindInfo only when both the view and a profile exist.
 * setProfile binds at once if the view is already there, and onActivityCreated binds a profile
 * that was set earlier.
 */
package com.galbeto.sdk.ui.fragment;

import tn.network.core.models.data.profile.Profile;

/**
 * Lists a profile's information.
 */
public abstract class UserInfoBaseFragment extends BaseListFragment {
    protected Profile profile;

    public void setProfile(Profile profile) {
        this.profile = profile;
        // A null profile is stored but never bound.
        if (getView() != null && profile != null) {
            bindInfo();
        }
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (profile != null) {
            bindInfo();
        }
    }

    protected abstract void bindInfo();
}
