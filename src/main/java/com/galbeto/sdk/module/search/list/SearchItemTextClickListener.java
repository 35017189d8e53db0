/*
 * Opens a profile when a search row's text view is tapped: the Profile is read from the tapped
 * view's tag and handed to the application's profile navigator.
 */
package com.galbeto.sdk.module.search.list;

import android.view.View;

import tn.network.core.models.data.profile.Profile;

/**
 * Opens the profile a row's text view is tagged with.
 */
class SearchItemTextClickListener implements View.OnClickListener {

    final BaseSearchListItemSingleMedia item;

    SearchItemTextClickListener(BaseSearchListItemSingleMedia item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Profile profile = (Profile) v.getTag();
        // A view with no tag is ignored.
        if (profile != null) {
            item.application.getProfileNavigator().openProfile(profile, v);
        }
    }
}
