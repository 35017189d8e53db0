/*
 * Click handler for the add-photo button of the own-profile screen. It logs an analytics event,
 * then toggles the fragment's photo upload dialog: it shows the dialog anchored to the stored
 * button, or dismisses it when it is already open.
 */
package com.galbeto.sdk.module.profile.gallery;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class AddPhotoClickListener implements View.OnClickListener {
	AddPhotoClickListener(OwnProfileFragment fragment, View btnUploadPhoto) {
		this.fragment = fragment;
		this.view = btnUploadPhoto;
	}

	final OwnProfileFragment fragment;
	final View view;

	@Override
	public void onClick(View v) {
		fragment.getApp().getAnalyticsManager().trackEvent(GATracking.CustomEvent.MYPROFILE_CLICK_ADDPHOTOBTN_OK);
		if (!fragment.photoDialog.isShowing()) {
			fragment.photoDialog.show(fragment.getFragmentManager(), view);
		} else {
			fragment.photoDialog.dismiss();
		}
	}
}
