/*
 * Search criteria shown as a drawer that slides up from the bottom of its parent view. One of two
 * layouts is chosen once, by the NEW_BN_SPLIT split. With the split, AdvancedLayoutListener sets
 * the collapsed margin once. Without it, an embedded advanced criteria child fragment is shown.
 * The sheet then switches between a collapsed top margin and a full-height expanded state through
 * updateTopMargin, which is driven by the layout listener, clicks on the advanced row, and
 * collapse. The package-private fields are shared with the listener classes that measure and move
 * the sheet.
 */
package com.galbeto.sdk.module.search.params;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.galbeto.sdk.BoolIds;
import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.event.SearchParamsVisibilityEvent;
import com.galbeto.sdk.ui.fragment.list.BaseFragment;
import com.galbeto.sdk.ui.fragment.list.SearchCriteriaFragment;
import com.galbeto.sdk.ui.widget.util.DrawerController;
import com.galbeto.sdk.ui.widget.util.DrawerHelper;
import com.galbeto.sdk.ui.widget.util.DrawerPosition;
import com.rey.material.widget.Switch;

import tn.network.core.models.data.SplitType;

public class SearchCriteriaBottomFragment extends SearchCriteriaFragment {

    /**
     * The height of this view plus buttonContainer's height is the visible height of the collapsed
     * sheet.
     */
    View criteriasLayout;
    View buttonContainer;
    /**
     * Top margin in pixels that leaves only the criteria and buttons visible. It stays 0 until a
     * layout listener measures it.
     */
    int collapsedTopMargin;

    private View onlineStatusSelector;
    private DrawerController bottomSheetHelper;
    private View rootParent;
    private NestedScrollView scrollView;
    private View advancedParamsView;
    private AppCompatImageView expandArrow;
    private View childFrame;
    /**
     * Fixed in onCreateView. The layout choice and every branch below depend on it.
     */
    private boolean newBnSplitEnabled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        newBnSplitEnabled = getApp().getUserManager().isSplitActive(SplitType.NEW_BN_SPLIT);

        return inflater.inflate(newBnSplitEnabled ?
                        LayoutIds.fragment_search_criterias_bottom_bdu :
                        LayoutIds.fragment_search_criterias_bottom,
                container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The parent hosts the drawer and also closes the sheet on click, so a tap on the parent
        // that no child handles collapses it.
        rootParent = (View) getView().getParent();
        rootParent.setOnClickListener(new BottomCollapseClickListener(this));

        scrollView = (NestedScrollView) getView().findViewById(IdRes.search_criterias_scrollview);
        criteriasLayout = getView().findViewById(IdRes.search_criterias_layout);
        onlineStatusSelector = getView().findViewById(IdRes.online_status_selector);
        buttonContainer = getView().findViewById(IdRes.button_container);

        // The drawer must exist before isOpened, collapse, expand or updateTopMargin are used.
        setupBottomSheet();

        if (newBnSplitEnabled) {
            setupLayoutListener();
        }

        initAdvancedCriteria();
    }

    public boolean isOpened() {
        return bottomSheetHelper.isOpened();
    }

    public void collapse() {
        bottomSheetHelper.close();
        // Only the non-split layout has the arrow and advanced frame that updateTopMargin touches.
        // Once the drawer reports closed, that call applies the collapsed margin.
        if (!newBnSplitEnabled) {
            updateTopMargin();
        }
        // The hidden event is posted after closing, while expand posts its visible event before
        // opening.
        getApp().getEventBus().post(new SearchParamsVisibilityEvent(false));
    }

    public void expand() {
        // Does nothing before the view exists or after it is gone, so no event is posted then.
        if (getView() != null) {
            getApp().getEventBus().post(new SearchParamsVisibilityEvent(true));
            bottomSheetHelper.open();
        }
    }

    @Override
    protected void initAdvancedCriteria() {
        if (!newBnSplitEnabled) {
            // These views exist only in the non-split layout, hence the guard around this whole
            // block.
            childFrame = getView().findViewById(IdRes.search_params_child_frame);

            expandArrow = (AppCompatImageView) getView().findViewById(IdRes.expand_arrow);

            getView().getViewTreeObserver()
                    .addOnGlobalLayoutListener(new BottomSheetLayoutListener(this));

            advancedParamsView = getView().findViewById(IdRes.search_params_advanced);
            advancedParamsView.setOnClickListener(new ExpandArrowClickListener(this));

            // The child fragment is flagged as embedded and placed in the advanced frame by
            // showChildFragment.
            BaseFragment f = createChildFragment("search_advanced_criteria_fragment_tag");
            Bundle args = new Bundle();
            args.putBoolean("embedded", true);
            f.setArguments(args);
            showChildFragment(f, "search_advanced_criteria_fragment_tag");
        }
    }

    private void setupLayoutListener() {
        getView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new AdvancedLayoutListener(this));
    }

    final void updateTopMargin() {
        FrameLayout contents = (FrameLayout) getView();
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) contents.getLayoutParams();

        // Collapses when the drawer is closed or the sheet is already expanded at margin 0. For
        // example, an open sheet at 1245 expands to 0, a second call brings it back to 1245, and a
        // closed drawer always collapses.
        boolean collapse = !bottomSheetHelper.isOpened() || layoutParams.topMargin == 0;

        int topMargin;
        if (collapse) {
            topMargin = collapsedTopMargin;
            // The arrow turns back only while the advanced frame shows, also when the drawer has
            // just closed.
            if (childFrame.getVisibility() == View.VISIBLE) {
                rotateArrow(false);
            }
            childFrame.setVisibility(View.GONE);
        } else {
            topMargin = 0;
            rotateArrow(true);
            childFrame.setVisibility(View.VISIBLE);
        }
        layoutParams.topMargin = topMargin;
        contents.setLayoutParams(layoutParams);
        // Scrolls only after expanding, to bring the online status selector into view.
        if (!collapse) scrollToView(scrollView, onlineStatusSelector);
    }

    private void scrollToView(final NestedScrollView scrollView, final View targetView) {
        // scroll after a short delay
        scrollView.postDelayed(
                new ScrollToTargetRunnable(this, scrollView, targetView),
                50);
    }

    private void rotateArrow(boolean expanding) {
        // Expanding turns the arrow from 0 to 90 degrees about its center, and collapsing turns it
        // from 90 back to 0.
        float startAngle = expanding ? 0 : 90;
        float endAngle = expanding ? 90 : 0;

        RotateAnimation rotate = new RotateAnimation(
                startAngle, endAngle, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        // The animation starts after the same 50 ms as the scroll, and fillAfter keeps the end
        // angle once it finishes.
        rotate.setStartOffset(50);
        rotate.setFillAfter(true);
        expandArrow.startAnimation(rotate);
    }

    private void setupBottomSheet() {
        bottomSheetHelper = DrawerHelper.create(DrawerPosition.BOTTOM,
                (View) getView().getParent(), true);
        // Open and close animations take 150 ms.
        bottomSheetHelper.setAnimationDuration(150);
    }

    @Override
    protected void showChildFragment(BaseFragment f, String tag) {
        // Showing the same fragment instance again does nothing, so no second replace transaction
        // is committed.
        if (!f.equals(currentChildFragment)) {
            getChildFragmentManager().beginTransaction()
                    .replace(IdRes.search_params_child_frame, f, tag)
                    .commit();
            currentChildFragment = f;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // keep the parent views from intercepting touches
        getView().getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    protected void initVideoFilter() {
        // The video filter exists only in the split layout. Its row is hidden when the feature
        // resource is false. The switch is loaded from searchData and writes back to it on each
        // click.
        if (newBnSplitEnabled) {
            boolean videoFeatureIsEnabled = getResources().getBoolean(BoolIds.video_send_feature_is_enabled);
            View videoContainer = getView().findViewById(IdRes.search_with_video_container);
            if (videoContainer != null) {
                videoContainer.setVisibility(videoFeatureIsEnabled ? View.VISIBLE : View.GONE);
                Switch videoSwitch = (Switch) getView().findViewById(IdRes.search_with_video_switch);
                if (videoSwitch != null) {
                    videoSwitch.setChecked(searchData.isOnlyWithVideo());
                    videoSwitch.setOnClickListener(new VideoSwitchClickListener(this, videoSwitch));
                }
            }
        }
    }
}
