/*
 * Wraps the fragment's refreshProfile call in a Runnable, so a profile reload can be posted or
 * scheduled.
 */
package com.galbeto.sdk.module.profile.gallery;

class GalleryRefreshRunnable implements Runnable {

    final UserProfileFragment profileFragment;

    GalleryRefreshRunnable(UserProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void run() {
        profileFragment.refreshProfile();
    }
}
