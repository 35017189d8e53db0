/*
 * Opens the first media item of the header's profile when the avatar is clicked, logging an
 * analytics event first. A profile with neither photos nor videos ignores the click.
 */
package com.galbeto.sdk.module.profile.gallery;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class AvatarClickListener implements View.OnClickListener {
	AvatarClickListener(ProfileHeaderBN header) {
		this.header = header;
	}

	final ProfileHeaderBN header;

	@Override
	public void onClick(View v) {
		if (header.profile.hasPhotos() || header.profile.hasVideos()) {
			header.app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.OTHERPROFILE_CLICK_AVAIMAGE_OK);

			String mediaId = header.profile.getMedia().get(0).getId();
			header.openMedia(mediaId);
		}
	}
}
