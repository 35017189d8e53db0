/*
 * Does the same one-shot collapsed-margin measurement as AdvancedLayoutListener. It then lets
 * updateTopMargin pick between that margin and zero from the drawer state, which also syncs the
 * arrow and the advanced frame.
 */
package com.galbeto.sdk.module.search.params;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;

import com.galbeto.sdk.util.ViewUtils;

class BottomSheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SearchCriteriaBottomFragment owner;

    BottomSheetLayoutListener(SearchCriteriaBottomFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // adjust layout size
        ViewUtils.removeOnGlobalLayoutListener(owner.getView(), this);
        DisplayMetrics metrics = owner.getResources().getDisplayMetrics();
        int collapsedHeight = owner.criteriasLayout.getHeight() + owner.buttonContainer.getHeight();
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            collapsedHeight += ViewUtils.getStatusBarHeight(owner.getContext());
        }
        owner.collapsedTopMargin = metrics.heightPixels - collapsedHeight;
        // This needs childFrame and expandArrow, which initAdvancedCriteria sets before it
        // registers this listener.
        owner.updateTopMargin();

    }
}
