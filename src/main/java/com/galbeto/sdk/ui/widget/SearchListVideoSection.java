package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galbeto.sdk.module.uploadvideo.widget.VideoView;

import tn.network.core.models.data.profile.Profile;

/**
 * The video part of a search list row: the profile's photo with a video view over it that plays
 * the profile's first video.
 */
public class SearchListVideoSection extends UserPhotoSection {

    private final VideoView videoView;

    public SearchListVideoSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public VideoView getVideoView() {
        return videoView;
    }

    /**
     * A rebound row stops the previous profile's video.
     */
    @Override
    public void bindProfile(Profile profile) {
        super.bindProfile(profile);
        videoView.pausePlayback();
    }

    /**
     * Gives the video view the bound profile's first video.
     */
    public void preparePlayback() {
        Profile profile = getProfile();
        videoView.setVideoPath(profile != null && profile.hasVideos() ? profile.getVideos().get(0).getUrl() : null);
    }
}
