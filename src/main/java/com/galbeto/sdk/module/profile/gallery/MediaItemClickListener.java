/*
 * Handles taps on the own-profile fragment's horizontal media list. Each tap is logged first. The
 * tapped item then either opens in the media viewer or, when it is another user's video and the
 * profile-video payment zone is active, leads to the media payment screen instead.
 */
package com.galbeto.sdk.module.profile.gallery;

import android.view.View;

import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;

import it.sephiroth.android.library.widget.AdapterView;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Video;

class MediaItemClickListener implements AdapterView.OnItemClickListener {
	MediaItemClickListener(OwnProfileFragment fragment) {
		this.fragment = fragment;
	}

	final OwnProfileFragment fragment;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.getApp().getAnalyticsManager().trackEvent(GATracking.CustomEvent.OTHERPROFILE_CLICK_OPENGALERY_OK);
		final UserManager manager = fragment.getApp().getUserManager();
		// position indexes the profile's media list directly, so the list must present items in
		// the same order as getMedia().
		Media media = fragment.profile.getMedia().get(position);
		// The payment path needs all three conditions. The current user's own video, any photo, or
		// an inactive zone each fall through to openMedia.
		if (!manager.isCurrentUser(fragment.profile) && media instanceof Video
				&& fragment.getApp().getPaymentManager().isPaymentZoneActive(PaymentZone.PROFILE_VIDEO)) {
			fragment.getApp().getPaymentManager().selectPaymentZone(PaymentZone.PROFILE_VIDEO);
			fragment.getApp().getAnalyticsManager().trackEvent(GATracking.CustomEvent.VIA_VIDEOOTHERPROFILE_OK);
			fragment.getApp().getAnalyticsManager().trackEvent(GATracking.CustomEvent.VIA_PAYMENT_TRACK);
			fragment.getApp().getPaymentNavigator().showMediaPayment(fragment.profile, position);
		} else {
			final String mediaId = media.getId();
			fragment.openMedia(mediaId);
		}
	}
}
