package com.galbeto.sdk.manager;

import android.os.Handler;
import android.os.Looper;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.ExceptionLogger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import tn.network.server.DatingServer;
import tn.phoenix.api.actions.ServerAction;

/**
 * The app's connection to the dating service. It sends the app's actions and hands each answered
 * action, on the main thread, to its listener and to the objects registered for it: their
 * onServerAction(X) or, for RPC actions and messages the service sends unasked, onRPCAction(X)
 * methods whose parameter fits the action, private ones included.
 */
public class SettingsManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> serverReceivers = new ArrayList<>();
    private final List<Object> rpcReceivers = new ArrayList<>();

    public SettingsManager(DatingApplication app) {
        DatingServer.get().setPushListener(message -> handler.post(() -> dispatch(rpcReceivers, "onRPCAction", message)));
    }

    public boolean isConnected() {
        return true;
    }

    public <R> void send(final ServerAction<R> action) {
        action.execute(DatingServer.get());
        handler.post(() -> {
            if (action.getListener() != null) {
                action.getListener().onAnswered(action);
            }
            if (action.isRpc()) {
                dispatch(rpcReceivers, "onRPCAction", action);
            } else {
                dispatch(serverReceivers, "onServerAction", action);
            }
        });
    }

    private void dispatch(List<Object> receivers, String methodName, Object argument) {
        for (Object receiver : new ArrayList<>(receivers)) {
            // An override is called once, not again through the class it overrides.
            List<Class<?>> called = new ArrayList<>();
            for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.getName().equals(methodName) && method.getParameterTypes().length == 1
                            && method.getParameterTypes()[0].isInstance(argument)
                            && !called.contains(method.getParameterTypes()[0])) {
                        called.add(method.getParameterTypes()[0]);
                        try {
                            method.setAccessible(true);
                            method.invoke(receiver, argument);
                        } catch (ReflectiveOperationException e) {
                            ExceptionLogger.log(e);
                        }
                    }
                }
            }
        }
    }

    public void registerServerActions(Object receiver) {
        if (!serverReceivers.contains(receiver)) {
            serverReceivers.add(receiver);
        }
    }

    public void unregisterServerActions(Object receiver) {
        serverReceivers.remove(receiver);
    }

    public void registerRpcActions(Object receiver) {
        if (!rpcReceivers.contains(receiver)) {
            rpcReceivers.add(receiver);
        }
    }

    public void unregisterRpcActions(Object receiver) {
        rpcReceivers.remove(receiver);
    }

    public void removeListener(Object receiver) {
        unregisterServerActions(receiver);
        unregisterRpcActions(receiver);
    }
}
