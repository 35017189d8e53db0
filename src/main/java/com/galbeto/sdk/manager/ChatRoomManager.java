/*
 * Keeps the list of chat rooms the server last returned and the single room the user has joined,
 * sending load, join and leave actions through the settings manager. Joining first leaves any
 * joined room, and a room counts as joined only once the server answers with success.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.DatingApplication;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.chatrooms.RoomInfo;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.actions.rpc.chatrooms.JoinRoomAction;

/**
 * The service's chat rooms and the one room the user has joined.
 */
public class ChatRoomManager {
    private final DatingApplication app;
    /**
     * getRooms returns this same list, which loadRooms empties and refills.
     */
    private final List<RoomInfo> rooms = new ArrayList<>();
    private RoomInfo joinedRoom;

    public ChatRoomManager(DatingApplication app) {
        this.app = app;
    }

    public List<RoomInfo> getRooms() {
        return rooms;
    }

    /**
     * False for an empty list as well as for two or more rooms.
     */
    public boolean hasSingleRoom() {
        return rooms.size() == 1;
    }

    public RoomInfo findRoom(String roomId) {
        for (RoomInfo room : rooms) {
            if (room.getRid().equals(roomId)) {
                return room;
            }
        }
        return null;
    }

    public void loadRooms(final Runnable onLoaded) {
        app.getSettingsManager().send(new ServerAction<List<RoomInfo>>(server -> server.getRooms()).setListener(action -> {
            // Clears before adding so a reload replaces the rooms instead of appending duplicates;
            // onLoaded runs after the list is updated.
            rooms.clear();
            rooms.addAll(action.getResponse());
            onLoaded.run();
        }));
    }

    /**
     * Sends the join; the answered JoinRoomAction reaches the RPC receivers, and a successful one
     * makes the room the joined one.
     */
    public void joinRoom(final String roomId) {
        exitRoom();
        String userId = app.getUserManager().getCurrentUser().getId();
        app.getSettingsManager().send(new JoinRoomAction(userId, roomId).setListener(action -> {
            if (action.isSuccess()) {
                joinedRoom = findRoom(roomId);
                // When the rooms are not loaded or lack this id, a RoomInfo is built from the id
                // alone, so isJoined still turns true.
                if (joinedRoom == null) {
                    joinedRoom = new RoomInfo(roomId, roomId);
                }
            }
        }));
    }

    public boolean isJoined() {
        return joinedRoom != null;
    }

    public String getJoinedRoomId() {
        return joinedRoom == null ? null : joinedRoom.getRid();
    }

    public String getRoomName() {
        return joinedRoom == null ? null : joinedRoom.getName();
    }

    public void exitRoom() {
        // The leave is sent only while a user is signed in, but joinedRoom is cleared either way.
        if (joinedRoom != null && app.getUserManager().getCurrentUser() != null) {
            final String roomId = joinedRoom.getRid();
            final String userId = app.getUserManager().getCurrentUser().getId();
            app.getSettingsManager().send(new ServerAction<Void>(server -> {
                server.leaveRoom(userId, roomId);
                return null;
            }));
        }
        joinedRoom = null;
    }
}
