package com.galbeto.sdk.binding;

import tn.network.core.models.data.profile.Profile;

/**
 * A view or screen that shows one profile.
 */
public interface ProfileBindable {
    void bindProfile(Profile profile);
}
