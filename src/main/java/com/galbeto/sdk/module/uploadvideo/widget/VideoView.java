package com.galbeto.sdk.module.uploadvideo.widget;

import android.content.Context;
import android.view.View;

/**
 * Where a video plays. No playback engine is part of this build: the view shows while a video
 * plays and hides when paused, and draws nothing itself.
 */
public class VideoView extends View {

    private String videoPath;

    public VideoView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Plays the set video; without one nothing plays.
     */
    public void startPlayback() {
        setVisibility(videoPath != null ? VISIBLE : GONE);
    }

    public void pausePlayback() {
        setVisibility(GONE);
    }
}
