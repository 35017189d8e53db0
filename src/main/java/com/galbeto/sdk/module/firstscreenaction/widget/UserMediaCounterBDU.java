/*
 * A badge view that shows either a video count or a photo count for a profile, choosing its icon,
 * number and gradient background together. Both constructors inflate the badge layout into this
 * view and keep its three child views. bindProfile then fills those views, so it relies on
 * initViews having run first.
 */
package com.galbeto.sdk.module.firstscreenaction.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbeto.sdk.DrawableIds;
import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.binding.ProfileBindable;

import tn.network.core.models.data.profile.Profile;

public class UserMediaCounterBDU extends RelativeLayout implements ProfileBindable {

    private TextView counterText;
    private View counterContainer;
    private AppCompatImageView counterImage;

    public UserMediaCounterBDU(Context context) {
        super(context);
        initViews(context);
    }

    public UserMediaCounterBDU(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * The inflated layout must contain all three ids, because bindProfile uses each field without
     * a null check.
     */
    protected void initViews(Context context) {
        inflate(context, LayoutIds.user_profile_badges_bdu, this);
        counterContainer = findViewById(IdRes.user_media_counter_container);
        counterImage = (AppCompatImageView) findViewById(IdRes.user_media_counter_image);
        counterText = (TextView) findViewById(IdRes.user_badges_text);
    }

    @Override
    public void bindProfile(Profile p) {

        // Videos take precedence. A profile with 2 videos and 5 photos shows 2 with the camera
        // icon and the video gradient. Only a profile with no videos shows the photo count, and it
        // shows that count even when it is 0.
        if (p.getVideos().size() > 0) {
            counterImage.setImageResource(DrawableIds.ic_camera_badge);
            counterText.setText(String.valueOf(p.getVideos().size()));
            counterContainer.setBackgroundResource(DrawableIds.user_profile_badge_bdu_gradient_video);
        } else {
            counterImage.setImageResource(DrawableIds.ic_photo_count);
            counterText.setText(String.valueOf(p.getPhotoCount()));
            counterContainer.setBackgroundResource(DrawableIds.user_profile_badge_bdu_gradient_photo);
        }
    }
}
