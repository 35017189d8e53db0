/*
 * Keeps the last successful response to one request. load sends the request through the
 * connection, and on success it replaces the stored value and calls each listener with the loader,
 * the new value, the previous value and the new value again.
 */
package com.galbeto.sdk.util;

import com.galbeto.sdk.manager.SettingsManager;

import java.util.ArrayList;
import java.util.List;

import tn.phoenix.api.actions.ServerAction;

/**
 * Loads one piece of data from the service and tells its listeners each time it arrives.
 */
public class DataLoader<T> {
    private final SettingsManager connection;
    private final ServerAction.Request<T> request;
    private final List<DataListener<T>> listeners = new ArrayList<>();
    private T data;

    public DataLoader(SettingsManager connection, ServerAction.Request<T> request) {
        this.connection = connection;
        this.request = request;
    }

    public T getData() {
        return data;
    }

    public void addListener(DataListener<T> listener) {
        listeners.add(listener);
    }

    public void removeListener(DataListener<T> listener) {
        listeners.remove(listener);
    }

    public void load() {
        connection.send(new ServerAction<T>(request).setListener(action -> {
            // A failed response leaves the stored data as it was and calls no listener.
            if (action.isSuccess()) {
                T oldData = data;
                data = action.getResponse();
                // Iterates over a copy, so a listener can add or remove listeners during its call
                // without a ConcurrentModificationException.
                for (DataListener<T> listener : new ArrayList<>(listeners)) {
                    listener.onDataChanged(this, data, oldData, data);
                }
            }
        }));
    }
}
