/*
 * Fills a room row from a RoomInfo. The constructor inflates a layout and finds the name and count
 * views in it, and bind writes the room's name and its user count through chat_room_users_format.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringIds;

import tn.network.core.models.data.chatrooms.RoomInfo;

/**
 * A room row: the room's name and how many users are in it.
 */
public class ChatRoomListItem extends FrameLayout {

    private final TextView name;
    private final TextView usersCount;

    public ChatRoomListItem(Context context) {
        this(context, LayoutIds.list_item_communications_chat_room);
    }

    /**
     * Lets a subclass supply its own layout, which must hold both IDs because bind writes to both
     * views without a null check.
     */
    protected ChatRoomListItem(Context context, int layoutId) {
        super(context);
        inflate(context, layoutId, this);
        name = (TextView) findViewById(IdRes.chat_room_name);
        usersCount = (TextView) findViewById(IdRes.chat_room_users_count);
    }

    public void bind(RoomInfo room) {
        name.setText(room.getName());
        usersCount.setText(getContext().getString(StringIds.chat_room_users_format, room.getUsersCount()));
    }
}
