/*
 * Renders a profile's properties as inflated name and value rows inside a view group. getInfo
 * supplies the rows, so a subclass can override it to list other properties.
 */
package com.galbeto.sdk.ui.fragment.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ui.fragment.UserInfoBaseFragment;

import java.util.List;

import tn.network.core.models.data.Property;

/**
 * A profile's information, one "name: value" row per property.
 */
public class UserInfoFragment extends UserInfoBaseFragment {

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_user_info;
    }

    @Override
    protected void bindInfo() {
        ViewGroup list = (ViewGroup) getView().findViewById(IdRes.profile_info_list);
        // Clearing first lets bindInfo run again without duplicating rows; an empty property list
        // leaves the group empty.
        list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Property property : getInfo()) {
            // Inflating against the list without attaching gives the row the list's layout params,
            // and addView then attaches it once.
            View row = inflater.inflate(LayoutIds.item_list_profile_property, list, false);
            ((TextView) row.findViewById(IdRes.profile_property_name)).setText(property.getName());
            ((TextView) row.findViewById(IdRes.profile_property_value)).setText(property.getValue());
            list.addView(row);
        }
    }

    /**
     * The rows to list: the profile's properties.
     */
    protected List<Property> getInfo() {
        return profile.getProperties();
    }
}
