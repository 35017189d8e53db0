package tn.network.server;

/**
 * Stand-in part: the service's refusal of a request, with the message it gives.
 */
public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
