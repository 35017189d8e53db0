/*
 * Implements the application's navigation and screen services around the one activity registered
 * as shown: it starts outside screens, shows toasts keyed by tag, opens media in a dialog, and
 * sends safe-mode and photo-request actions through the settings manager. setCurrentActivity must
 * be called before anything that starts an activity, shows media or builds a dialog, since those
 * use the stored activity. Profile, payment and upload screens are handed to the fragment mediator
 * or the dialog manager.
 */
package com.galbeto.sdk.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableIds;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ui.DialogManager;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Video;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.ServerAction;

public class ApplicationManagerImpl implements ApplicationManager {
    private final DatingApplication app;
    /**
     * At most one live toast per tag; showing a new one under the same tag replaces the entry.
     */
    private final Map<String, Toast> notifications = new HashMap<>();
    private Activity currentActivity;

    public ApplicationManagerImpl(DatingApplication app) {
        this.app = app;
    }

    @Override
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Catches only the case where no installed app handles the intent, such as no store app for a
     * market: link, and shows a short error toast instead of crashing.
     */
    private void start(Intent intent) {
        try {
            currentActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(app, StringIds.error_occurred_try_again, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void openAppStore() {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())));
    }

    @Override
    public void openAppSettings() {
        start(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", app.getPackageName(), null)));
    }

    @Override
    public void closeApp() {
        if (currentActivity != null) {
            // Finishes the shown activity and those below it in the task with the same affinity;
            // with no activity set, nothing happens.
            currentActivity.finishAffinity();
        }
    }

    @Override
    public void goBack(boolean fromDialog) {
        if (currentActivity != null) {
            currentActivity.onBackPressed();
        }
    }

    @Override
    public void turnOnSafeMode() {
        // Read into a final local so the server lambda captures the id rather than reading the
        // current user later; a user must be signed in here.
        final String id = app.getUserManager().getCurrentUser().getId();
        app.getSettingsManager().send(new ProfileAction(server -> server.setSafeMode(id, true), id));
    }

    @Override
    public void showPhotoUpload() {
        app.getFragmentMediator().showOwnProfile(true);
    }

    @Override
    public void showNotification(String tag, String text) {
        // Cancels a toast still showing under the same tag first, so two calls with one tag show
        // one toast, not two queued.
        hideNotification(tag);
        Toast toast = Toast.makeText(app, text, Toast.LENGTH_LONG);
        notifications.put(tag, toast);
        toast.show();
    }

    @Override
    public void hideNotification(String tag) {
        Toast toast = notifications.remove(tag);
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public void showOwnMedia(String mediaId) {
        showMedia(app.getUserManager().getCurrentUser(), mediaId);
    }

    @Override
    public void showUserMedia(Profile profile, String mediaId) {
        showMedia(profile, mediaId);
    }

    /**
     * Shows the chosen media of the profile in a dialog over the current screen.
     */
    private void showMedia(Profile profile, String mediaId) {
        // Scans the profile's media for the first id equal to mediaId; with no match the method
        // returns without showing anything.
        for (Media media : profile.getMedia()) {
            if (media.getId().equals(mediaId)) {
                View view;
                // A video starts playing at once; an image is fetched by Picasso and may arrive
                // after the dialog is already shown.
                if (media instanceof Video) {
                    VideoView video = new VideoView(currentActivity);
                    video.setVideoURI(Uri.parse(media.getUrl()));
                    video.start();
                    view = video;
                } else {
                    ImageView image = new ImageView(currentActivity);
                    image.setAdjustViewBounds(true);
                    Picasso.with(app).load(media.getUrl()).into(image);
                    view = image;
                }
                view.setContentDescription(media.getId());
                new AlertDialog.Builder(currentActivity).setTitle(profile.getLogin()).setView(view)
                        .setPositiveButton(StringIds.ok, null).show();
                return;
            }
        }
    }

    @Override
    public void openProfile(Profile profile, View sharedView) {
        app.getFragmentMediator().showUserProfile(profile);
    }

    @Override
    public void showMediaPayment(Profile profile, int position) {
        DialogManager.getInstance(app).showPaymentDialog();
    }

    @Override
    public View getSearchHeaderView() {
        Context context = app.getFragmentMediator().getActivityContext();
        TextView header = new TextView(context);
        // Converts 8 dp to pixels: a density of 2.0 gives 16 px and 1.5 gives 12; the cast drops
        // any fraction.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        header.setPadding(padding, padding, padding, padding);
        header.setText(StringIds.search_header);
        return header;
    }

    @Override
    public int getStatusIcon(Profile profile) {
        // A profile with no status counts as offline.
        return profile.getStatus() != null && profile.getStatus().isOnline() ? DrawableIds.ic_status_online : DrawableIds.ic_status_offline;
    }

    /**
     * Shows the ask-for-a-photo button for a profile without photos; a tap sends the request.
     */
    @Override
    public void setupButton(final View button, final Profile profile) {
        if (button == null) {
            return;
        }
        // GONE, not INVISIBLE, so a profile with photos leaves no gap where the button was.
        button.setVisibility(profile.hasPhotos() ? View.GONE : View.VISIBLE);
        button.setOnClickListener(v -> {
            // Read when tapped, so the request goes out from whoever is signed in at that moment.
            final String fromId = app.getUserManager().getCurrentUser().getId();
            app.getSettingsManager().send(new ServerAction<Void>(server -> {
                server.requestPhoto(fromId, profile.getId());
                return null;
            }));
            // Disabled after one tap so repeated taps do not send the same request again.
            button.setEnabled(false);
            Toast.makeText(app, StringIds.photo_request_sent, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * This template ships no font of its own; views keep the theme's font.
     */
    @Override
    public void applyFont(View view) {
    }

    /**
     * This template has one theme, set in the manifest.
     */
    @Override
    public void applyTheme(View view) {
    }

    @Override
    public void setFacebookPhotosChecked(boolean checked) {
        // apply writes to the private "app" preferences file in the background without blocking
        // the caller.
        app.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putBoolean("facebook_photos_checked", checked).apply();
    }
}
