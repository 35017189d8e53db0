/*
 * Shows a banner layout with two buttons. The positive one asks the application's fragment
 * mediator to show the room list; the negative one only closes.
 */
package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringIds;

/**
 * Invites the user into the group chats and opens the chat rooms.
 */
public class GroupChatBannerDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Captured when the dialog is built so the click lambda can reach the mediator.
        final DatingApplication app = (DatingApplication) getActivity().getApplication();
        return new AlertDialog.Builder(getActivity()).setView(LayoutIds.dialog_group_chat_banner)
                .setNegativeButton(StringIds.dialog_button_negative, null)
                .setPositiveButton(StringIds.side_navigation_chat_room, (d, w) -> app.getFragmentMediator().showRoomsList())
                .create();
    }
}
