package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.galbeto.sdk.StringIds;

import java.util.ArrayList;

import tn.network.core.models.data.Property;
import tn.network.core.models.data.profile.Profile;

/**
 * Shows a profile's screen name and age and the given properties, one "name: value" a line. The
 * source names the screen that asked for it; nothing here depends on it.
 */
public class ProfileDialog extends DialogFragment {
    public ProfileDialog() {
    }

    public ProfileDialog(Profile profile, ArrayList<Property> properties, String source) {
        StringBuilder text = new StringBuilder();
        for (Property property : properties) {
            text.append(text.length() > 0 ? "\n" : "").append(property.getName()).append(": ").append(property.getValue());
        }
        Bundle args = new Bundle();
        args.putParcelable(Profile.class.getName(), profile);
        args.putString("properties", text.toString());
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Profile profile = getArguments().getParcelable(Profile.class.getName());
        return new AlertDialog.Builder(getActivity()).setTitle(profile.getLogin() + ", " + profile.getAge())
                .setMessage(getArguments().getString("properties")).setPositiveButton(StringIds.ok, null).create();
    }
}
