/*
 * Smoothly scrolls so that the scroll position reaches the target's bottom edge. The target's
 * bottom is read when the runnable runs, after any delay, not when it is posted.
 */
package com.galbeto.sdk.module.search.params;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

class ScrollToTargetRunnable implements Runnable {

    final SearchCriteriaBottomFragment owner;
    final NestedScrollView scrollView;
    final View target;

    ScrollToTargetRunnable(SearchCriteriaBottomFragment owner, NestedScrollView scrollView, View target) {
        this.owner = owner;
        this.scrollView = scrollView;
        this.target = target;
    }

    @Override
    public void run() {
        scrollView.smoothScrollTo(0, target.getBottom());
    }
}
