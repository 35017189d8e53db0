/*
 * Holds the profile and application given at construction. On a click, it shows the profile's
 * first media in the own-media view when the ids match the signed-in user, and in the user-media
 * view otherwise.
 */
package com.galbeto.sdk.module.profile.bdu.widgets;

import android.view.View;

import com.galbeto.sdk.DatingApplication;

import java.util.List;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.profile.Profile;

/**
 * Opens the first media of the header's profile in the media viewer; a profile without media
 * opens nothing.
 */
class PhotoClickListener implements View.OnClickListener {

    final Profile profile;
    final DatingApplication app;

    PhotoClickListener(ProfileHeaderBDU header, Profile profile, DatingApplication app) {
        this.profile = profile;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        List<Media> media = profile.getMedia();
        // getMedia must not return null; this empty check is what keeps get(0) from throwing.
        if (media.isEmpty()) {
            return;
        }
        String mediaId = media.get(0).getId();
        if (app.getUserManager().isCurrentUser(profile)) {
            app.getMediaViewer().showOwnMedia(mediaId);
        } else {
            app.getMediaViewer().showUserMedia(profile, mediaId);
        }
    }
}
