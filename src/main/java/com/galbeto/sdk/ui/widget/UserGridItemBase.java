/*
 * Inflates a layout chosen by the subclass that holds a photo section and a name line. It binds
 * both from one profile and opens the bound profile through the profile navigator on a tap.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.binding.ProfileBindable;

import tn.network.core.models.data.profile.Profile;

/**
 * A profile cell: its photo section and "login, age" below. A tap opens the profile.
 */
public abstract class UserGridItemBase extends FrameLayout implements ProfileBindable {

    private final UserPhotoSection photoSection;
    private final TextView nameView;
    private Profile profile;

    public UserGridItemBase(Context context) {
        super(context);
        // getLayoutId runs from this constructor before the subclass fields are initialised, so
        // overrides must return a constant.
        inflate(context, getLayoutId(), this);
        photoSection = (UserPhotoSection) findViewById(IdRes.profile_item_photo);
        nameView = (TextView) findViewById(IdRes.profile_item_name);
        final DatingApplication app = (DatingApplication) context.getApplicationContext();
        setOnClickListener(v -> {
            // Taps before the first bind are ignored.
            if (profile != null) {
                app.getProfileNavigator().openProfile(profile, this);
            }
        });
    }

    protected abstract int getLayoutId();

    public UserPhotoSection getPhotoSection() {
        return photoSection;
    }

    @Override
    public void bindProfile(Profile profile) {
        this.profile = profile;
        photoSection.setProfile(profile);
        // For example, login anna and age 25 give "anna, 25". The profile must not be null, since
        // its getters are called here.
        nameView.setText(String.format("%s, %s", profile.getLogin(), profile.getAge()));
    }
}
