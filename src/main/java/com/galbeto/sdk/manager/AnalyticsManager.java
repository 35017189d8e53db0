package com.galbeto.sdk.manager;

import android.util.Log;

import com.galbeto.sdk.model.GATracking;

/**
 * Tracks screens and events. Analytics is an outside service that is not part of this build: what
 * is tracked is logged, and nothing is sent.
 */
public class AnalyticsManager {
    private static final String TAG = "Analytics";

    private void record(String entry) {
        Log.d(TAG, entry);
    }

    public void trackPageView(GATracking.Pages page) {
        record("page " + page);
    }

    public void trackEvent(GATracking.Category category, GATracking.Action action, GATracking.Label label) {
        record("event " + category + " " + action + " " + label);
    }

    public void trackEvent(GATracking.CustomEvent event) {
        trackCustomEvent(event);
    }

    public void trackCustomEvent(GATracking.CustomEvent event) {
        record("custom " + event);
    }
}
