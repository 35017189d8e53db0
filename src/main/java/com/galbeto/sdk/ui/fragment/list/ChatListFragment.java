package com.galbeto.sdk.ui.fragment.list;

import android.os.Bundle;

import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ui.chatscreens.CommunicationListsFragment;

/**
 * The left menu's chat list: the private chats of CommunicationListsFragment, without rooms.
 */
public class ChatListFragment extends CommunicationListsFragment {

    public ChatListFragment() {
        final Bundle arguments = new Bundle();
        arguments.putBoolean("key_disable_rooms", true);
        setArguments(arguments);
    }

    @Override
    public String getChatTitle() {
        return getString(StringIds.chat_action_private_chats);
    }
}
