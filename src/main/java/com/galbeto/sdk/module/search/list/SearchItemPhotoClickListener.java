/*
 * Forwards a media tap to the owning cell's onMediaClicked, using the profile held by the clicked
 * view. That view must be a UserPhotoSection, or the cast fails.
 */
package com.galbeto.sdk.module.search.list;

import android.view.View;

import com.galbeto.sdk.ui.widget.UserPhotoSection;

import tn.network.core.models.data.profile.Profile;

class SearchItemPhotoClickListener implements View.OnClickListener {

    final BaseSearchListItemSingleMedia item;

    SearchItemPhotoClickListener(BaseSearchListItemSingleMedia item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Profile profile = ((UserPhotoSection) v).getProfile();
        item.onMediaClicked(profile);
    }
}
