package com.galbeto.sdk.module.uploadphoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Lets the user pick a photo from the gallery or take one with the camera and uploads it to the
 * own profile; the answered profile comes back through the service as a ProfileAction. Shown
 * with a chat as its target fragment, it offers the photo for sending into the chat instead.
 */
public class PhotoUploadDialog extends DialogFragment {

    private static final int REQUEST_MEDIA = 1;

    private DatingApplication app;
    private boolean showing;
    private boolean ownProfile;

    /**
     * On the own profile the dialog asks to add the photo to the profile.
     */
    public void setOwnProfile(boolean ownProfile) {
        this.ownProfile = ownProfile;
    }

    protected boolean isVideo() {
        return false;
    }

    protected int getTitle() {
        return ownProfile ? StringIds.profile_upload_photo_title : StringIds.profile_choose_photo;
    }

    /**
     * Shows the dialog for the button that opened it.
     */
    public void show(FragmentManager manager, View anchor) {
        app = (DatingApplication) anchor.getContext().getApplicationContext();
        showing = true;
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        app = (DatingApplication) context.getApplicationContext();
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void dismiss() {
        showing = false;
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        showing = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.dialog_photo_upload, container, false);
        ((TextView) view.findViewById(IdRes.profile_upload_title)).setText(getTitle());
        view.findViewById(IdRes.profile_upload_gallery).setOnClickListener(
                v -> pick(new Intent(Intent.ACTION_GET_CONTENT).setType(isVideo() ? "video/*" : "image/*")));
        view.findViewById(IdRes.profile_upload_camera).setOnClickListener(
                v -> pick(new Intent(isVideo() ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE)));
        return view;
    }

    private void pick(Intent intent) {
        try {
            startActivityForResult(intent, REQUEST_MEDIA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), StringIds.error_occurred_try_again, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uploads the picked media's address. A camera that answers with a picture but no address
     * has it saved to the cache folder first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_MEDIA || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (data.getData() != null) {
            upload(data.getData());
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            File file = new File(getContext().getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                upload(Uri.fromFile(file));
            } catch (IOException e) {
                Toast.makeText(getContext(), StringIds.error_occurred_try_again, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the media at the address to the service for the own profile, or offers it for
     * sending into the target chat, and closes the dialog.
     */
    public void upload(Uri uri) {
        if (getTargetFragment() != null) {
            app.getDialogHelper().showSendPhotoDialog(uri);
        } else {
            app.getUserManager().uploadMedia(uri.toString(), isVideo());
        }
        dismiss();
    }
}
