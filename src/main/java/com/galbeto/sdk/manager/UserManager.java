/*
 * Holds the signed-in user, a map of the profiles seen, keyed by id, and the set of active split
 * tests. login and register both go through signIn. On success, signIn makes the answer the
 * current user, resets the search criteria, posts USER_UPDATED, then asks the service for the
 * user's splits. Registering with the settings manager at construction routes every answered
 * ProfileAction to onServerAction. logout clears the user and the splits and posts LOGGED_OUT.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.AppEvent;
import com.galbeto.sdk.events.ProfileUpdateEvent;
import com.galbeto.sdk.model.RegistrationData;
import com.google.gson.Gson;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.ServerAction;

/**
 * Keeps the signed-in user, the profiles the service sent and the user's split tests, and signs
 * in, registers and signs out through the service.
 */
public class UserManager {
    private final DatingApplication app;
    /**
     * A later profile with the same id replaces the earlier one.
     */
    private final Map<String, Profile> profiles = new HashMap<>();
    private final Set<SplitType> splits = EnumSet.noneOf(SplitType.class);
    private Profile currentUser;

    public UserManager(DatingApplication app) {
        this.app = app;
        // This makes the settings manager call onServerAction for each answered ProfileAction, so
        // the settings manager must already exist when this constructor runs.
        app.getSettingsManager().registerServerActions(this);
    }

    public Profile getCurrentUser() {
        return currentUser;
    }

    public boolean isCurrentUser(Profile profile) {
        // Compares ids, not references, so a fresh copy of the own profile from the service counts
        // as the current user.
        return profile != null && currentUser != null && currentUser.getId().equals(profile.getId());
    }

    public Profile findProfile(String id) {
        return profiles.get(id);
    }

    public Profile createProfile() {
        return new Profile();
    }

    public void addProfile(Profile profile) {
        profiles.put(profile.getId(), profile);
    }

    public boolean isSplitActive(SplitType split) {
        return splits.contains(split);
    }

    /**
     * Reads the split test keys the service sends, a JSON array such as
     * ["apps.20170911.jdoe.TN_87301"]; keys this app does not know are left out.
     */
    public void setSplits(String json) {
        splits.clear();
        // The set was cleared first, so a JSON null, for which fromJson returns null, leaves no
        // split active.
        SplitType[] read = new Gson().fromJson(json, SplitType[].class);
        if (read != null) {
            for (SplitType split : read) {
                if (split != null) {
                    splits.add(split);
                }
            }
        }
    }

    public void login(final String email, final String password, ServerAction.Listener<Profile> listener) {
        signIn(new ServerAction<Profile>(server -> server.login(email, password)), listener);
    }

    public void register(final RegistrationData data, ServerAction.Listener<Profile> listener) {
        signIn(new ServerAction<Profile>(server -> server.register(data)), listener);
    }

    private void signIn(ServerAction<Profile> action, final ServerAction.Listener<Profile> listener) {
        // The caller's listener runs right after the splits request is sent. That request's own
        // listener comes in a later main-thread post, so splits are not yet set when the caller
        // hears of the sign-in.
        app.getSettingsManager().send(action.setListener(answered -> {
            if (answered.isSuccess()) {
                setCurrentUser(answered.getResponse());
                final String id = currentUser.getId();
                app.getSettingsManager().send(new ServerAction<String>(server -> server.getSplits(id))
                        .setListener(splitsAction -> {
                            if (splitsAction.isSuccess()) {
                                setSplits(splitsAction.getResponse());
                            }
                        }));
            }
            listener.onAnswered(answered);
        }));
    }

    private void setCurrentUser(Profile user) {
        // currentUser is set before the search reset and the event, so both already see the new
        // user.
        currentUser = user;
        addProfile(user);
        app.getSearchManager().resetSearchData(user);
        app.getEventBus().post(new AppEvent(AppEvent.Type.USER_UPDATED));
    }

    public void retrievePassword(final String email, ServerAction.Listener<String> listener) {
        app.getSettingsManager().send(new ServerAction<String>(server -> server.retrievePassword(email)).setListener(listener));
    }

    public void requestProfile(String userId) {
        // With no user signed in, the viewer id is sent as null.
        app.getSettingsManager().send(new ProfileAction(currentUser == null ? null : currentUser.getId(), userId));
    }

    /**
     * Sends the picked photo or video; the answered ProfileAction carries the own profile with it.
     */
    public void uploadMedia(final String uri, final boolean video) {
        // Needs a signed-in user; with currentUser null, this line throws.
        final String id = currentUser.getId();
        app.getSettingsManager().send(new ProfileAction(server -> server.uploadMedia(id, uri, video), id));
    }

    /**
     * Every profile the service sends replaces the one kept.
     */
    public void onServerAction(ProfileAction action) {
        if (action.isSuccess()) {
            Profile profile = action.getResponse();
            addProfile(profile);
            if (isCurrentUser(profile)) {
                // Keeps getCurrentUser in step with the newest copy of the own profile; other
                // profiles only update the map.
                currentUser = profile;
            }
            app.getEventBus().post(new ProfileUpdateEvent());
        }
    }

    public void logout() {
        if (currentUser != null) {
            final String id = currentUser.getId();
            // The id was read before currentUser is cleared below, so the logout request still
            // names the user.
            app.getSettingsManager().send(new ServerAction<Void>(server -> {
                server.logout(id);
                return null;
            }));
        }
        // State is cleared and LOGGED_OUT is posted even when no user was signed in; the profiles
        // map is kept.
        currentUser = null;
        splits.clear();
        app.getEventBus().post(new AppEvent(AppEvent.Type.LOGGED_OUT));
    }
}
