package com.galbeto.sdk.manager;

import android.app.Activity;
import android.view.View;

import tn.network.core.models.data.profile.Profile;

/**
 * The application's navigation and screen services: the shown activity, notifications, the media
 * viewer, profile and payment navigation, the search header, online icons, photo requests, fonts,
 * themes and preferences.
 */
public interface ApplicationManager {
    Activity getCurrentActivity();

    void setCurrentActivity(Activity activity);

    void openAppStore();

    void openAppSettings();

    void closeApp();

    void goBack(boolean fromDialog);

    void turnOnSafeMode();

    void showPhotoUpload();

    void showNotification(String tag, String text);

    void hideNotification(String tag);

    void showOwnMedia(String mediaId);

    void showUserMedia(Profile profile, String mediaId);

    void openProfile(Profile profile, View sharedView);

    void showMediaPayment(Profile profile, int position);

    View getSearchHeaderView();

    int getStatusIcon(Profile profile);

    void setupButton(View button, Profile profile);

    void applyFont(View view);

    void applyTheme(View view);

    void setFacebookPhotosChecked(boolean checked);
}
