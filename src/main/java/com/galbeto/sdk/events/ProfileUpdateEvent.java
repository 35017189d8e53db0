package com.galbeto.sdk.events;

import tn.network.core.models.data.profile.Profile;

/**
 * A profile the service sent again; screens showing it rebind.
 */
public class ProfileUpdateEvent extends AppEvent {
    private final Profile profile;

    public ProfileUpdateEvent(Profile profile) {
        super(Type.USER_UPDATED);
        this.profile = profile;
    }

    public Profile getProfile() {
        return profile;
    }
}
