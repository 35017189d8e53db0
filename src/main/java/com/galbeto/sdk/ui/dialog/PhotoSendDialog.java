package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ui.widget.SenderSection;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows the picked photo ("key_content_uri") and sends it as a message into the open chat, as
 * its sender section sends a text: to the partner of a private chat, into the room of a room
 * chat. The chat shows the message, or the refusal.
 */
public class PhotoSendDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Uri uri = getArguments().getParcelable("key_content_uri");
        ImageView image = new ImageView(getActivity());
        image.setAdjustViewBounds(true);
        Picasso.with(getActivity()).load(uri).into(image);
        return new AlertDialog.Builder(getActivity()).setTitle(StringIds.dlg_send_photo).setView(image)
                .setNegativeButton(StringIds.dialog_button_negative, null)
                .setPositiveButton(StringIds.dlg_send, (d, w) ->
                        findOpenChat(getFragmentManager().getFragments()).onSend("[photo] " + uri)).create();
    }

    private static SenderSection.OnSendListener findOpenChat(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            SenderSection.OnSendListener chat = fragment instanceof SenderSection.OnSendListener && fragment.isVisible()
                    ? (SenderSection.OnSendListener) fragment : findOpenChat(fragment.getChildFragmentManager().getFragments());
            if (chat != null) {
                return chat;
            }
        }
        return null;
    }
}
