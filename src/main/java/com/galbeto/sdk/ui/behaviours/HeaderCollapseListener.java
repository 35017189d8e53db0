/*
 * Runs when the behavior's collapse animator ends. It sets the app bar and collapsing toolbar
 * bottoms exactly back to the rest values the behavior captured, then lets the behavior run its
 * queued action.
 */
package com.galbeto.sdk.ui.behaviours;

import android.animation.Animator;

import com.galbeto.sdk.animation.SimpleAnimatorListener;

class HeaderCollapseListener extends SimpleAnimatorListener {

    final ScaleProfileHeaderBehavior behavior;

    HeaderCollapseListener(ScaleProfileHeaderBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        behavior.appBarLayout.setBottom(behavior.appBarBottomRest);
        behavior.collapsingToolbar.setBottom(behavior.collapsingBottomRest);
        behavior.runPendingAction();
    }
}
