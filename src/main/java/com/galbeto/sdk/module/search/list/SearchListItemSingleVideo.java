/*
 * Video counterpart of the photo cell. It shows and wires the video section instead of the photo
 * section, and binds the profile to it without a progress drawable. A tap opens the profile from
 * the video section.
 */
package com.galbeto.sdk.module.search.list;

import android.content.Context;
import android.util.AttributeSet;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.model.GATracking.Action;
import com.galbeto.sdk.model.GATracking.CustomEvent;
import com.galbeto.sdk.model.GATracking.Label;
import com.galbeto.sdk.ui.widget.SearchListVideoSection;

import tn.network.core.models.data.profile.Profile;

public class SearchListItemSingleVideo extends BaseSearchListItemSingleMedia {

    protected SearchListVideoSection videoSection;

    public SearchListItemSingleVideo(Context context) {
        super(context);
    }

    public SearchListItemSingleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initMediaSection() {
        // This is called from the base constructor during initViews, so video_section must be in
        // the inflated layout.
        videoSection = (SearchListVideoSection) findViewById(IdRes.video_section);
        videoSection.setVisibility(VISIBLE);
        videoSection.setOnClickListener(mediaClickListener);
        videoSection.setClickable(true);
    }

    @Override
    protected void bindMedia(Profile profile) {
        videoSection.bindProfile(profile);
    }

    @Override
    protected void onMediaClicked(Profile profile) {
        // The generic click event is logged even for a null profile, just as in the photo cell.
        application.getAnalyticsManager().trackEvent(category, Action.CLICK, Label.USER);
        if (profile != null) {
            application.getProfileNavigator().openProfile(profile, videoSection);
            // Logs the same custom event as the photo cell, so photo and video taps are counted as
            // one event.
            application.getAnalyticsManager().trackCustomEvent(CustomEvent.SEARCHLIST_CLICK_PHOTOIMAGE_OK);
        }
    }

    public SearchListVideoSection getVideoSection() {
        return videoSection;
    }
}
