package tn.phoenix.api.actions;

import tn.network.server.DatingServer;
import tn.network.server.ServiceException;

/**
 * One request to the dating service and, once answered, its response or the service's refusal.
 * SettingsManager sends it and hands the answered action to its listener and to the receivers
 * registered for its class.
 */
public class ServerAction<R> {

    /**
     * What the action asks of the service.
     */
    public interface Request<R> {
        R run(DatingServer server) throws ServiceException;
    }

    public interface Listener<R> {
        void onAnswered(ServerAction<R> action);
    }

    private final Request<R> request;
    private Listener<R> listener;
    private R response;
    private String error;

    public ServerAction(Request<R> request) {
        this.request = request;
    }

    public ServerAction<R> setListener(Listener<R> listener) {
        this.listener = listener;
        return this;
    }

    public Listener<R> getListener() {
        return listener;
    }

    public final void execute(DatingServer server) {
        try {
            response = request.run(server);
        } catch (ServiceException e) {
            error = e.getMessage();
        }
    }

    public boolean isSuccess() {
        return error == null;
    }

    public R getResponse() {
        return response;
    }

    public String getError() {
        return error;
    }

    /**
     * RPC actions go to the receivers' onRPCAction methods, the others to onServerAction.
     */
    public boolean isRpc() {
        return false;
    }
}
