package com.galbeto.sdk.manager;

import com.galbeto.sdk.BoolIds;
import com.galbeto.sdk.DatingApplication;

/**
 * FlirtCast sends one flirt to many users; its banner invites unpaid users where it is allowed.
 */
public class FlirtCastManager {
    private final DatingApplication app;

    public FlirtCastManager(DatingApplication app) {
        this.app = app;
    }

    public boolean isBannerEnabled() {
        return app.getResources().getBoolean(BoolIds.flirtcast_allowed)
                && app.getUserManager().getCurrentUser() != null
                && !app.getUserManager().getCurrentUser().isPaid();
    }
}
