/*
 * Handles taps in a profile's media gallery. Each tap first logs the open-gallery event. It then
 * sends the tap either to the video payment flow or to a media dialog on the owning
 * UserProfileFragment. The fragment's app and profile are read fresh on every click, so the
 * listener keeps no state of its own beyond the fragment reference.
 */
package com.galbeto.sdk.module.profile.gallery;

import android.view.View;

import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.model.GATracking.CustomEvent;
import com.galbeto.sdk.model.payment.PaymentZone;

import it.sephiroth.android.library.widget.AdapterView;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Video;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    final UserProfileFragment profileFragment;

    GalleryItemClickListener(UserProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        profileFragment.getApp().getAnalyticsManager().trackCustomEvent(CustomEvent.OTHERPROFILE_CLICK_OPENGALERY_OK);
        UserManager userManager = profileFragment.getApp().getUserManager();
        // Adapter position indexes the profile's media list directly, so the gallery must show
        // media in list order.
        Media media = profileFragment.profile.getMedia().get(position);
        // The payment route needs all three conditions: the profile is not the current user's, the
        // tapped item is a Video, and the PROFILE_VIDEO payment zone is active. Every other case
        // opens the media dialog, including photos and the user's own videos.
        if (!userManager.isCurrentUser(profileFragment.profile) && media instanceof Video
                && profileFragment.getApp().getPaymentManager().isPaymentZoneActive(PaymentZone.PROFILE_VIDEO)) {

            // The zone is selected before the payment screen opens, and that screen gets the same
            // profile and tapped position.
            profileFragment.getApp().getPaymentManager().selectPaymentZone(PaymentZone.PROFILE_VIDEO);
            profileFragment.getApp().getAnalyticsManager().trackCustomEvent(CustomEvent.VIA_VIDEOOTHERPROFILE_OK);
            profileFragment.getApp().getPaymentNavigator().showMediaPayment(profileFragment.profile, position);

        } else {
            profileFragment.openMediaDialog(media.getId());
        }

    }
}
