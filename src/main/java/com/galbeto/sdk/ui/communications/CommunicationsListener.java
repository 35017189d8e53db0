package com.galbeto.sdk.ui.communications;

/**
 * Receives the private chat list's selections and updates.
 */
public interface CommunicationsListener {
    void onChatSelected(CommunicationsChat chat);

    void onChatListUpdated();
}
