package com.galbeto.sdk.model;

import tn.network.core.models.data.profile.Profile;

/**
 * One activity on the signed-in user: another user viewed the profile or wrote a message.
 */
public class Visitor {
    public enum Action {
        VIEW, MAIL
    }

    private final Profile user;
    private final Action action;
    private final long time;

    public Visitor(Profile user, Action action, long time) {
        this.user = user;
        this.action = action;
        this.time = time;
    }

    public Profile getUser() {
        return user;
    }

    public Action getAction() {
        return action;
    }

    public long getTime() {
        return time;
    }
}
