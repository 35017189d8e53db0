package com.galbeto.sdk.events;

/**
 * A profile the service sent again; screens showing it rebind.
 */
public class ProfileUpdateEvent extends AppEvent {
    public ProfileUpdateEvent() {
        super(Type.USER_UPDATED);
    }
}
