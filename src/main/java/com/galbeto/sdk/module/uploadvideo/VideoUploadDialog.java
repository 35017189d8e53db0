package com.galbeto.sdk.module.uploadvideo;

import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.module.uploadphoto.PhotoUploadDialog;

/**
 * The upload dialog for a video: picked from the gallery or recorded with the camera.
 */
public class VideoUploadDialog extends PhotoUploadDialog {

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected int getTitle() {
        return StringIds.profile_upload_video_title;
    }
}
