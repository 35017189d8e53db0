package com.galbeto.sdk.ui.chatscreens;

import com.galbeto.sdk.ui.communications.CommunicationsChat;

/**
 * Opens the chat chosen in a chat list.
 */
public interface ChatSelectionListener {
    void openChat(CommunicationsChat chat);
}
