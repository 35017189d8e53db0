/*
 * Profile header that shows the rounded primary photo, a "login, age" line and an optional
 * profession row, and makes the photo clickable. initViews runs from both constructors and keeps
 * the hosting MainActivity and the child views. bindProfile later uses that activity to reach the
 * application object. It passes that object, with the profile, to the photo's click listener.
 */
package com.galbeto.sdk.module.profile.bdu.widgets;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.binding.ProfileBindable;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.widget.UserRoundedPhoto;

import tn.network.core.models.data.profile.Profile;

public class ProfileHeaderBDU extends FrameLayout implements ProfileBindable {

    private MainActivity activity;

    private UserRoundedPhoto userPhoto;
    private TextView nameAndAge;
    private TextView profession;

    public ProfileHeaderBDU(@NonNull Context context) {
        super(context);
        initViews();
    }

    public ProfileHeaderBDU(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // The cast requires the view to be created with a MainActivity as its context; any other
        // context throws ClassCastException during construction.
        activity = (MainActivity) getContext();
        inflate(getContext(), getLayoutRes(), this);
        userPhoto = (UserRoundedPhoto) findViewById(IdRes.user_profile_photo);
        nameAndAge = (TextView) findViewById(IdRes.user_profile_name_and_age);
        profession = (TextView) findViewById(IdRes.user_profile_profession);
    }

    @LayoutRes
    private int getLayoutRes() {
        return LayoutIds.user_profile_header_bdu;
    }

    @Override
    public void bindProfile(Profile profile) {
        // The application object is fetched on each bind from the activity kept by initViews.
        DatingApplication app = (DatingApplication) activity.getApplication();
        userPhoto.setPhoto(profile.getPrimaryPhoto());
        nameAndAge.setText(formatNameAndAge(profile));
        profession.setText(profile.getProfession());
        // An empty profession hides the row instead of leaving a blank gap.
        profession.setVisibility(profile.getProfession().isEmpty() ? GONE : VISIBLE);
        // A new listener is attached on every bind, so a click always carries the most recently
        // bound profile.
        userPhoto.setOnClickListener(new PhotoClickListener(this, profile, app));
    }

    /**
     * For example, login "user1" and age 27 produce "user1, 27".
     */
    private String formatNameAndAge(Profile profile) {
        return profile.getLogin() + ", " + profile.getAge();
    }
}
