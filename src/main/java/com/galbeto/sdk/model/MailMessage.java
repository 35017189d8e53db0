/*
 * Holds one message. Sender, recipient, text and time are fixed at construction; the read flag
 * starts false and is the only field that can change.
 */
package com.galbeto.sdk.model;

/**
 * A message of a private chat or, with a room id, of a chat room.
 */
public class MailMessage {
    private final String senderId;
    private final String recipientId;
    private final String text;
    /**
     * Stored as given; nothing here checks its unit or order.
     */
    private final long time;
    private boolean read;

    public MailMessage(String senderId, String recipientId, String text, long time) {
        this.senderId = senderId;
        this.recipientId = recipientId;
        this.text = text;
        this.time = time;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
