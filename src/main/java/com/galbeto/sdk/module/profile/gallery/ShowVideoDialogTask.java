/*
 * Runnable posted by OwnProfileFragment to open the video upload dialog, anchored to the given
 * view. It skips the show when the fragment holds no video dialog.
 */
package com.galbeto.sdk.module.profile.gallery;

import android.view.View;

class ShowVideoDialogTask implements Runnable {
    final OwnProfileFragment fragment;
    final View view;

    ShowVideoDialogTask(OwnProfileFragment fragment, View v) {
        this.fragment = fragment;
        this.view = v;
    }

    @Override
    public void run() {
        if (fragment.videoDialog != null) {
            fragment.videoDialog.show(fragment.getFragmentManager(), view);
        }
    }
}
