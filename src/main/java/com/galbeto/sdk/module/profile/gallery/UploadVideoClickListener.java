/*
 * Click handler that toggles the fragment's video upload dialog: it opens the dialog anchored to
 * the stored button when hidden, and dismisses it when showing. It expects setupUploadButtons to
 * have created the dialog.
 */
package com.galbeto.sdk.module.profile.gallery;

import android.view.View;

class UploadVideoClickListener implements View.OnClickListener {
    final OwnProfileFragment fragment;
    final View view;

    UploadVideoClickListener(OwnProfileFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.videoDialog.isShowing()) {
            fragment.videoDialog.show(fragment.getFragmentManager(), view);
        } else {
            fragment.videoDialog.dismiss();
        }
    }
}
