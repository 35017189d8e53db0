/*
 * Receives the blurred background bitmap loaded for a ProfileHeaderBN. Only while that header is
 * attached to a window does it show the bitmap, mark the background as loaded and fade the overlay
 * layer.
 */
package com.galbeto.sdk.module.profile.gallery;

import android.graphics.Bitmap;

import com.galbeto.sdk.imageloader.BitmapTarget;
import com.squareup.picasso.Picasso;

class AvatarLoadCallback extends BitmapTarget {
	AvatarLoadCallback(ProfileHeaderBN header) {
		this.header = header;
	}

	final ProfileHeaderBN header;

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		if (header.attached) {
			header.bgPhotoLoaded = true;
			header.bgPhotoSwitcher.getImageView().setImageBitmap(bitmap);
			header.fadeAlphaLayer();
		}
	}

}
