/*
 * Reads the profile parcelled under the Profile class name, titles the list with its login and
 * routes the chosen action to the application's fragment mediator.
 */
package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;

import tn.network.core.models.data.profile.Profile;

/**
 * Offers the actions on a profile: open a chat with it or view it. The action chosen last
 * ("last_selected_item_position") is marked.
 */
public class ProfileActionDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatingApplication app = (DatingApplication) getActivity().getApplication();
        final Profile profile = getArguments().getParcelable(Profile.class.getName());
        String[] actions = {getString(StringIds.dlg_open_chat), getString(StringIds.dlg_view_profile)};
        return new AlertDialog.Builder(getActivity()).setTitle(profile.getLogin())
                .setSingleChoiceItems(actions, getArguments().getInt("last_selected_item_position", -1), (d, which) -> {
                    // Tapping a single-choice item does not close the dialog by itself, so it is
                    // dismissed first.
                    d.dismiss();
                    // Position 0 is the open-chat entry, matching the order of actions; any other
                    // position opens the profile.
                    if (which == 0) {
                        app.getFragmentMediator().showPrivateChat(profile);
                    } else {
                        app.getFragmentMediator().showUserProfile(profile);
                    }
                }).create();
    }
}
