/*
 * Groups the fixed tracking names as nested enums, one for each kind: page, event category,
 * action, label and custom event.
 */
package com.galbeto.sdk.model;

/**
 * The names under which screens, events and their parts are tracked.
 */
public final class GATracking {
    public enum Pages {
        CHAT_ROOM, CHAT_ROOM_LIST, COMMUNICATION, COMMUNICATIONS_LANDSCAPE, PRIVATE_CHAT, PRIVATE_CHAT_LIST,
        PROFILE_SELF, SETTINGS_LIST
    }

    public enum Category {
        CHAT, SEARCH, USER_PROFILE
    }

    public enum Action {
        CLICK, SELECT
    }

    public enum Label {
        CHAT_ROOM, PRIVATE_CHAT, USER
    }

    public enum CustomEvent {
        MYPROFILE_CLICK_ADDPHOTOBTN_OK, OTHERPROFILE_CLICK_AVAIMAGE_OK, OTHERPROFILE_CLICK_OPENGALERY_OK,
        SEARCHLIST_CLICK_PHOTOIMAGE_OK, VIA_PAYMENT_TRACK, VIA_VIDEOOTHERPROFILE_OK
    }

    /**
     * Private, so the class can't be instantiated and serves only as a holder.
     */
    private GATracking() {
    }
}
