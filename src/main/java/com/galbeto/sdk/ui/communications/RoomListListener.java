package com.galbeto.sdk.ui.communications;

import tn.network.core.models.data.chatrooms.RoomInfo;

/**
 * Receives the room list's selections and updates.
 */
public interface RoomListListener {
    void onRoomSelected(RoomInfo roomInfo);

    void onRoomListUpdated();
}
