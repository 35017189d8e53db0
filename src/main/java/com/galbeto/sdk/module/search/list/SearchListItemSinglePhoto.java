/*
 * Search list cell whose media is a photo section. The section is found, shown and made clickable
 * during base setup. It is rebound with a gender-based progress drawable for each profile. A tap
 * opens the profile, with the section passed to the navigator.
 */
package com.galbeto.sdk.module.search.list;

import android.content.Context;
import android.util.AttributeSet;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.model.GATracking.Action;
import com.galbeto.sdk.model.GATracking.CustomEvent;
import com.galbeto.sdk.model.GATracking.Label;
import com.galbeto.sdk.ui.widget.SearchListPhotoSection;

import tn.network.core.models.data.profile.Profile;

public class SearchListItemSinglePhoto extends BaseSearchListItemSingleMedia {

    protected SearchListPhotoSection photoSection;

    public SearchListItemSinglePhoto(Context context) {
        super(context);
    }

    public SearchListItemSinglePhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initMediaSection() {
        // This runs from the base constructor, before this class's constructor body does anything.
        // The layout must contain photo_section, or the calls below throw.
        photoSection = (SearchListPhotoSection) findViewById(IdRes.photo_section);
        photoSection.setVisibility(VISIBLE);
        photoSection.setOnClickListener(mediaClickListener);
        photoSection.setClickable(true);
        photoSection.setLoadingText(StringIds.loading);
    }

    @Override
    protected void bindMedia(Profile profile) {
        photoSection.bindProfile(profile);
        // The progress drawable is set after binding, with its choice taken from the profile's
        // gender.
        photoSection.setProgressResource(getProgressResId(profile));
    }

    @Override
    protected void onMediaClicked(Profile profile) {
        // The click event is logged even when the section holds no profile. Opening the profile
        // and its custom event happen only when there is one.
        application.getAnalyticsManager().trackEvent(category, Action.CLICK, Label.USER);

        if (profile != null) {
            application.getProfileNavigator().openProfile(profile, photoSection);
            application.getAnalyticsManager().trackCustomEvent(CustomEvent.SEARCHLIST_CLICK_PHOTOIMAGE_OK);
        }
    }

    public SearchListPhotoSection getPhotoSection() {
        return photoSection;
    }
}
