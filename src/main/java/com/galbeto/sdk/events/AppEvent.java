package com.galbeto.sdk.events;

/**
 * A change of the application's state that screens react to.
 */
public class AppEvent {
    public enum Type {
        USER_UPDATED, LOGGED_OUT, CONNECTION_CHANGED, PAYMENT_CHANGED
    }

    private final Type type;

    public AppEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
