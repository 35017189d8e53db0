package com.galbeto.sdk.ui.behaviours;

import android.animation.ValueAnimator;

/**
 * Moves the bottoms of the app bar and the collapsing toolbar with the animated value while the
 * stretched header springs back to rest.
 */
class HeaderScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ScaleProfileHeaderBehavior behavior;

    HeaderScrollUpdateListener(ScaleProfileHeaderBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int bottom = (Integer) animation.getAnimatedValue();
        behavior.appBarLayout.setBottom(bottom);
        behavior.collapsingToolbar.setBottom(bottom);
    }
}
