/*
 * Wraps one RPCResult, fixed at construction; JoinRoomAction checks its status through getResult.
 */
package tn.network.core.rpc;

public class RPCResponse {
    private RPCResult result;

    public RPCResponse(RPCResult result) {
        this.result = result;
    }

    public RPCResult getResult() {
        return result;
    }
}
