/*
 * Shows or hides two badges from the bound profile's video and paid flags.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.binding.ProfileBindable;

import tn.network.core.models.data.profile.Profile;

/**
 * A user's badges: one for a user with videos, one for a paid member.
 */
public class UserProfileBadges extends LinearLayout implements ProfileBindable {

    public UserProfileBadges(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, LayoutIds.user_profile_badges, this);
    }

    @Override
    public void bindProfile(Profile profile) {
        // Both badges get an explicit visibility on every bind, so a reused view never keeps the
        // previous profile's badges.
        findViewById(IdRes.search_badge_video).setVisibility(profile.hasVideos() ? VISIBLE : GONE);
        findViewById(IdRes.search_badge_paid).setVisibility(profile.isPaid() ? VISIBLE : GONE);
    }
}
