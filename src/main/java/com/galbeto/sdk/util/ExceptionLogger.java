package com.galbeto.sdk.util;

import android.util.Log;

/**
 * Logs an exception the app recovers from.
 */
public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    public static void log(Throwable e) {
        Log.w("ExceptionLogger", e);
    }
}
