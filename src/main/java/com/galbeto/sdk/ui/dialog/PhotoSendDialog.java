package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.ui.DialogManager;
import com.squareup.picasso.Picasso;

import tn.phoenix.api.actions.ServerAction;

/**
 * Shows the picked photo ("key_content_uri") and sends it as a message into the open chat: to
 * the user "key_user_id" when given, else into the joined room. A refusal is shown.
 */
public class PhotoSendDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatingApplication app = (DatingApplication) getActivity().getApplication();
        final DialogManager dialogs = DialogManager.getInstance(getActivity());
        final Uri uri = getArguments().getParcelable("key_content_uri");
        final String partnerId = getArguments().getString("key_user_id");
        ImageView image = new ImageView(getActivity());
        image.setAdjustViewBounds(true);
        Picasso.with(getActivity()).load(uri).into(image);
        return new AlertDialog.Builder(getActivity()).setTitle(StringIds.dlg_send_photo).setView(image)
                .setNegativeButton(StringIds.dialog_button_negative, null)
                .setPositiveButton(StringIds.dlg_send, (d, w) -> {
                    final String userId = app.getUserManager().getCurrentUser().getId();
                    final String roomId = app.getChatRoomManager().getJoinedRoomId();
                    final String text = "[photo] " + uri;
                    app.getSettingsManager().send(new ServerAction<MailMessage>(server -> partnerId != null
                            ? server.sendMessage(userId, partnerId, text) : server.sendRoomMessage(userId, roomId, text))
                            .setListener(action -> {
                                if (!action.isSuccess()) {
                                    dialogs.showMessageDialog(action.getError());
                                }
                            }));
                }).create();
    }
}
