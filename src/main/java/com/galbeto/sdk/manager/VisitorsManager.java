package com.galbeto.sdk.manager;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.Visitor;
import com.galbeto.sdk.util.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's activities (who viewed the profile, who wrote) and visitors, loaded from
 * the service.
 */
public class VisitorsManager {
    private final DatingApplication app;
    private final DataLoader<List<Visitor>> activitiesLoader;
    private final DataLoader<List<Visitor>> visitorsLoader;

    public VisitorsManager(final DatingApplication app) {
        this.app = app;
        activitiesLoader = new DataLoader<>(app.getSettingsManager(),
                server -> server.getActivities(app.getUserManager().getCurrentUser().getId()));
        visitorsLoader = new DataLoader<>(app.getSettingsManager(), server -> {
            List<Visitor> visitors = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (Visitor visitor : server.getActivities(app.getUserManager().getCurrentUser().getId())) {
                if (visitor.getAction() == Visitor.Action.VIEW && !seen.contains(visitor.getUser().getId())) {
                    seen.add(visitor.getUser().getId());
                    visitors.add(visitor);
                }
            }
            return visitors;
        });
    }

    public DataLoader<List<Visitor>> getActivitiesLoader() {
        return activitiesLoader;
    }

    public DataLoader<List<Visitor>> getVisitorsLoader() {
        return visitorsLoader;
    }

    /**
     * Reloads both lists while a user is signed in.
     */
    public void refresh() {
        if (app.getUserManager().getCurrentUser() != null) {
            activitiesLoader.load();
            visitorsLoader.load();
        }
    }

    /**
     * Told the visitors the user has now seen; nothing here keeps them.
     */
    public void update(List<Visitor> visitors) {
    }
}
