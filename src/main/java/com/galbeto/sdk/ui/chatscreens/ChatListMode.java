package com.galbeto.sdk.ui.chatscreens;

/**
 * Which lists CommunicationListsFragment shows: both as tabs, or one of them alone.
 */
public enum ChatListMode {
    NORMAL, CHATROOMS_ONLY, PRIVATE_CHATS_ONLY
}
