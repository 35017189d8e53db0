/*
 * Shows the signed-in user's own information in UserInfoFragment's list. A caller can swap the
 * layout through setLayoutId before the view is created. The current user is put into profile
 * before the base onActivityCreated runs, and every app event sets the current user again through
 * setProfile. getInfo lists the fixed rows first and the base class's properties after them.
 */
package com.galbeto.sdk.ui.fragment.list;

import android.os.Bundle;
import android.text.TextUtils;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.AppEvent;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.Property;
import tn.network.core.models.data.profile.Gender;

/**
 * The signed-in user's information: login, age, gender, city and profession when known, then the
 * properties. It follows the current user on every app event.
 */
public class OwnPropertiesFragment extends UserInfoFragment {

    private int layoutId = LayoutIds.fragment_own_properties_bn;

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This is set before super so that the base onActivityCreated already finds a profile.
        profile = getApp().getUserManager().getCurrentUser();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onEvent(AppEvent event) {
        super.onEvent(event);
        setProfile(getApp().getUserManager().getCurrentUser());
    }

    @Override
    protected List<Property> getInfo() {
        List<Property> info = new ArrayList<>();
        // Login and age are always listed. Gender, city and profession are listed only when
        // present, and a city also needs a non-empty name.
        info.add(new Property(getString(StringIds.profile_login), profile.getLogin()));
        info.add(new Property(getString(StringIds.profile_age), String.valueOf(profile.getAge())));
        if (profile.getGender() != null) {
            info.add(new Property(getString(StringIds.profile_gender), getString(profile.getGender() == Gender.MALE
                    ? StringIds.profile_gender_male : StringIds.profile_gender_female)));
        }
        if (profile.getGeo() != null && !TextUtils.isEmpty(profile.getGeo().getCity())) {
            info.add(new Property(getString(StringIds.profile_city), profile.getGeo().getCity()));
        }
        if (!TextUtils.isEmpty(profile.getProfession())) {
            info.add(new Property(getString(StringIds.profile_profession), profile.getProfession()));
        }
        info.addAll(super.getInfo());
        return info;
    }
}
