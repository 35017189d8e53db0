package tn.phoenix.api.actions.rpc.chatrooms;

import tn.network.core.rpc.RPCResponse;
import tn.network.core.rpc.RPCResult;
import tn.phoenix.api.actions.ServerAction;

/**
 * Joins the signed-in user to a chat room. The service answers with an RPC result; a refused join
 * has status ERROR and the reason as its data.
 */
public class JoinRoomAction extends ServerAction<RPCResponse> {
    private final String roomId;

    public JoinRoomAction(final String userId, final String roomId) {
        super(server -> new RPCResponse(server.joinRoom(userId, roomId)));
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && getResponse().getResult().getStatus() == RPCResult.Status.SUCCESS;
    }

    @Override
    public boolean isRpc() {
        return true;
    }
}
