package tn.network.core.rpc;

/**
 * The result part of an RPC answer: its status and, on an error, the reason.
 */
public class RPCResult {
    public enum Status {
        SUCCESS, ERROR
    }

    private Status status;
    private Object data;

    public RPCResult(Status status, Object data) {
        this.status = status;
        this.data = data;
    }

    public Status getStatus() {
        return status;
    }

    public Object getData() {
        return data;
    }
}
