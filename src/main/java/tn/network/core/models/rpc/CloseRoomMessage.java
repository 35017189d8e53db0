package tn.network.core.models.rpc;

/**
 * Sent by the service when it closes a chat room.
 */
public class CloseRoomMessage {
    private String roomId;

    public CloseRoomMessage(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
