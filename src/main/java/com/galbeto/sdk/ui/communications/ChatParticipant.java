package com.galbeto.sdk.ui.communications;

import com.galbeto.sdk.model.MailMessage;

import tn.network.core.models.data.profile.Profile;

/**
 * A user of a chat with one message: in a chat list the partner and the chat's last message, in
 * an open chat the sender and the message sent.
 */
public class ChatParticipant {

    private final Profile profile;
    private final MailMessage message;

    public ChatParticipant(Profile profile, MailMessage message) {
        this.profile = profile;
        this.message = message;
    }

    public Profile getProfile() {
        return profile;
    }

    public MailMessage getMessage() {
        return message;
    }

    /**
     * True when the message came from this participant and has not been read yet.
     */
    public boolean isUnread() {
        return !message.isRead() && profile != null && profile.getId().equals(message.getSenderId());
    }
}
