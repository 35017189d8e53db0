/*
 * Extends the photo section with a second image view that loads the same primary photo through
 * Picasso with a blur transformation. The view is inserted just before the overlay, so it draws
 * over the base photo and under the overlay. The protected constructor lets a subclass choose the
 * blur radius; the public one uses 10.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.galbeto.sdk.DrawableIds;
import com.galbeto.sdk.transform.BlurTransformation;
import com.squareup.picasso.Picasso;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.profile.Profile;

/**
 * A photo section that shows the photo blurred: a blurred copy lies over the photo, under the
 * overlay. A profile without a photo shows the placeholder as it is.
 */
public class FilteredUserPhotoSection extends UserPhotoSection {

    private final ImageView filteredPhoto;
    private final int blurRadius;

    public FilteredUserPhotoSection(Context context) {
        this(context, 10);
    }

    protected FilteredUserPhotoSection(Context context, int blurRadius) {
        super(context);
        this.blurRadius = blurRadius;
        filteredPhoto = new ImageView(context);
        filteredPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Adding at the overlay's index moves the overlay one place later, which puts the blurred
        // view directly beneath it.
        addView(filteredPhoto, indexOfChild(getOverlayView()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void bindProfile(Profile profile) {
        // Calling super first starts the base photo's load and stores the profile before the
        // blurred copy is handled.
        super.bindProfile(profile);
        Media media = profile.getPrimaryPhoto();
        if (media == null || TextUtils.isEmpty(media.getAvatarUrl())) {
            // Cancelling stops a blurred load from an earlier bind from finishing later and
            // covering a profile that has no photo.
            Picasso.with(getContext()).cancelRequest(filteredPhoto);
            filteredPhoto.setImageDrawable(null);
        } else {
            Picasso.with(getContext()).load(media.getAvatarUrl()).placeholder(DrawableIds.profile_no_photo)
                    .transform(new BlurTransformation(getContext(), blurRadius, 4)).fit().centerCrop().into(filteredPhoto);
        }
    }
}
