/*
 * Runnable posted by OwnProfileFragment to open the photo upload dialog, anchored to the given
 * view, after setup finishes. It does nothing if the fragment's dialog has been cleared.
 */
package com.galbeto.sdk.module.profile.gallery;

import android.view.View;

class ShowPhotoDialogTask implements Runnable {
    final OwnProfileFragment fragment;
    final View view;

    ShowPhotoDialogTask(OwnProfileFragment fragment, View v) {
        this.fragment = fragment;
        this.view = v;
    }

    @Override
    public void run() {
        if (fragment.photoDialog != null) {
            fragment.photoDialog.show(fragment.getFragmentManager(), view);
        }
    }
}
