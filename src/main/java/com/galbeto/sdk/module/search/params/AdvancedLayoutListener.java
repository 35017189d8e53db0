/*
 * One-shot layout listener for the bottom sheet. After the first layout, it works out how far down
 * the sheet must sit so that only the criteria block and the buttons show. It stores that offset
 * on the fragment and applies it directly as the view's top margin.
 */
package com.galbeto.sdk.module.search.params;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.galbeto.sdk.util.ViewUtils;

class AdvancedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SearchCriteriaBottomFragment owner;

    AdvancedLayoutListener(SearchCriteriaBottomFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // adjust layout size
        ViewUtils.removeOnGlobalLayoutListener(owner.getView(), this);
        // Removing the listener first stops the layout-param change below, which triggers a new
        // layout, from running this again.
        DisplayMetrics metrics = owner.getResources().getDisplayMetrics();
        int collapsedHeight = owner.criteriasLayout.getHeight() + owner.buttonContainer.getHeight();
        // Below Lollipop the status bar height is added too. For example, a 1920 px screen with
        // 500 px of criteria, 100 px of buttons and a 75 px status bar gives a top margin of 1245.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            collapsedHeight += ViewUtils.getStatusBarHeight(owner.getContext());
        }
        owner.collapsedTopMargin = metrics.heightPixels - collapsedHeight;

        FrameLayout contents = (FrameLayout) owner.getView();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contents.getLayoutParams();
        layoutParams.topMargin = owner.collapsedTopMargin;
        contents.setLayoutParams(layoutParams);
    }
}
