package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;

import com.galbeto.sdk.LayoutIds;

/**
 * The room row of the NEW_BN_SPLIT variant.
 */
public class ChatRoomListItemBDU extends ChatRoomListItem {

    public ChatRoomListItemBDU(Context context) {
        super(context, LayoutIds.list_item_communications_chat_room_bdu);
    }
}
