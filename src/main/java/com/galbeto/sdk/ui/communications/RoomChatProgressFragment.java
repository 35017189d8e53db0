package com.galbeto.sdk.ui.communications;

import android.os.Bundle;

import com.galbeto.sdk.model.MailMessage;

import java.util.List;

import tn.network.server.DatingServer;
import tn.network.server.ServiceException;

/**
 * The chat of the room given as KEY_ROOM_ID: joins it, shows its messages and sends to it. A
 * refused join is handled by the hosting ActiveChatFragment.
 */
public class RoomChatProgressFragment extends ChatMessagesFragment {

    public static final String KEY_ROOM_ID = "key_room_id";

    private String roomId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        roomId = getArguments().getString(KEY_ROOM_ID);
        super.onActivityCreated(savedInstanceState);
        getApp().getChatRoomManager().joinRoom(roomId);
    }

    @Override
    protected List<MailMessage> getMessages(DatingServer server, String userId) {
        return server.getRoomMessages(roomId);
    }

    @Override
    protected void sendMessage(DatingServer server, String userId, String text) throws ServiceException {
        server.sendRoomMessage(userId, roomId, text);
    }
}
