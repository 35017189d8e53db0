package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.graphics.Typeface;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ui.communications.ChatParticipant;

/**
 * A private chat row: the partner's login, the last message, its time and an unread mark. With
 * bold, an unread chat's message is set in bold type.
 */
public class ChatItem extends CommunicationItem {

    private final boolean bold;

    public ChatItem(Context context, boolean bold) {
        super(context, LayoutIds.list_item_communications_private_chats);
        this.bold = bold;
    }

    @Override
    public void bind(ChatParticipant participant) {
        super.bind(participant);
        text.setTypeface(null, bold && participant.isUnread() ? Typeface.BOLD : Typeface.NORMAL);
    }
}
