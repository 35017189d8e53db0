package com.galbeto.sdk.tracking;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.GATracking;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tn.network.core.models.data.profile.Profile;

/**
 * Records which profiles of a list were seen in full while the list was started. Each profile
 * seen is tracked once until reset, as a SEARCH / SELECT / USER event.
 */
public class ProfileListTracker {

    private final DatingApplication app;
    private final List<Profile> profiles;
    private final com.c.a.a_2 adapter;
    private final Set<String> seen = new HashSet<>();
    private boolean started;

    public ProfileListTracker(DatingApplication app, List<Profile> profiles, com.c.a.a_2 adapter) {
        this.app = app;
        this.profiles = profiles;
        this.adapter = adapter;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void reset() {
        seen.clear();
    }

    /**
     * Positions are the adapter's; the rows from firstComplete to lastComplete are seen in full.
     */
    public void onVisibleRangeChanged(int first, int firstComplete, int last, int lastComplete) {
        if (!started || firstComplete < 0) {
            return;
        }
        for (int i = firstComplete; i <= lastComplete; i++) {
            int index = adapter.getProfilePosition(i);
            if (index >= 0 && seen.add(profiles.get(index).getId())) {
                app.getAnalyticsManager().trackEvent(GATracking.Category.SEARCH, GATracking.Action.SELECT, GATracking.Label.USER);
            }
        }
    }
}
