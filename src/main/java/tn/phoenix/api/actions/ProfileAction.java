package tn.phoenix.api.actions;

import tn.network.core.models.data.profile.Profile;

/**
 * Asks the service for one user's profile; the own profile when userId is the signed-in user.
 */
public class ProfileAction extends ServerAction<Profile> {
    private final String userId;
    private final boolean ownProfileRequest;

    public ProfileAction(final String viewerId, final String userId) {
        super(server -> server.getProfile(viewerId, userId));
        this.userId = userId;
        this.ownProfileRequest = userId.equals(viewerId);
    }

    public ProfileAction(Request<Profile> request, String userId) {
        super(request);
        this.userId = userId;
        this.ownProfileRequest = true;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isOwnProfileRequest() {
        return ownProfileRequest;
    }
}
