/*
 * Stretches a profile header when the user drags down on it while it is at rest. The intercept
 * pass detects a mostly vertical downward drag. The touch pass turns the drag distance into a
 * header scale between 1 and 2, and grows the app bar and collapsing toolbar bottoms from their
 * rest height toward 1.6 times that height. On release or cancel the header scales back and an
 * animator shrinks the bars. That animator's end listener restores the rest bottoms and runs any
 * action queued with setPendingAction. Rest sizes, pivots and the expanded height are recaptured
 * on every layout, and isHeaderAtRest compares against them.
 */
package com.galbeto.sdk.ui.behaviours;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.galbeto.sdk.IdRes;

public class ScaleProfileHeaderBehavior extends AppBarLayout.ScrollingViewBehavior {

    /**
     * Drag distance in pixels that reaches full scale: the expanded height minus the header
     * height.
     */
    private int scrollRange;
    private View headerView;
    /**
     * Y of the down the stretch is measured from; both touch passes set it, and 0 means none.
     */
    private int touchStartY = 0;
    private IntEvaluator evaluator = new IntEvaluator();
    /**
     * True while a stretch gesture is active; exposed through isScaling.
     */
    private boolean scaling;
    private int headerHeight;
    /**
     * Rest bottoms are package visible so HeaderCollapseListener can restore them when the
     * collapse ends.
     */
    int appBarBottomRest;
    int collapsingBottomRest;
    private int expandedHeight;
    private int headerPivotX;
    private int headerPivotY;
    ViewGroup collapsingToolbar;
    ViewGroup appBarLayout;
    View userSection;
    private float downY;
    private float downX;
    /**
     * Never reassigned, so any downward move of at least one pixel that is more vertical than
     * horizontal counts as a drag.
     */
    private float touchSlop = 0;
    private boolean dragging;
    /**
     * Reused by every rest check instead of allocating a Rect per event.
     */
    private Rect visibleRect = new Rect();
    private Runnable pendingAction;

    public ScaleProfileHeaderBehavior() {
    }

    public ScaleProfileHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Declaring the AppBarLayout a dependency lets the base scrolling behavior keep the child laid
     * out below it.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        boolean result = super.onLayoutChild(parent, child, layoutDirection);

        // Views are looked up once, on the first layout. The header, app bar and collapsing
        // toolbar must be present, because captureHeaderMetrics reads them straight away.
        if (headerView == null) {
            headerView = parent.findViewById(IdRes.user_profile_header);
            appBarLayout = (ViewGroup) parent.findViewById(IdRes.app_bar_layout);
            collapsingToolbar = (ViewGroup) parent.findViewById(IdRes.collapsing_toolbar);

            // The user section may be absent; applyScale checks it for null.
            userSection = parent.findViewById(IdRes.user_section);
        }

        // Recapturing on every layout keeps the rest values in step with size changes.
        captureHeaderMetrics();
        return result;
    }

    /**
     * Records the values that scaling interpolates between and that isHeaderAtRest compares
     * against. It must run while the bars are at rest, or the stretched sizes become the new rest.
     */
    private void captureHeaderMetrics() {
        headerHeight = headerView.getHeight();
        headerPivotX = headerView.getWidth() / 2;
        // The pivot sits at a quarter of the height, so a quarter of the growth goes up and three
        // quarters go down.
        headerPivotY = headerView.getHeight() / 4;

        ViewCompat.setPivotX(headerView, headerPivotX);
        ViewCompat.setPivotY(headerView, headerPivotY);

        appBarBottomRest = appBarLayout.getHeight();
        collapsingBottomRest = collapsingToolbar.getBottom();

        // Example: a 200 px app bar gives an expanded height of 320. With a 150 px header,
        // scrollRange is 170.
        expandedHeight = (int) (appBarBottomRest * 1.6f);
        scrollRange = expandedHeight - headerHeight;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        boolean consumed;

        int y = (int) ev.getY();
        switch (ev.getAction()) {
            // Release or cancel always ends scaling, starts the collapse and consumes the event.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                scaling = false;
                animateBack();
                consumed = true;
                break;
            }
            case MotionEvent.ACTION_DOWN:
                // A down on a resting header starts the stretch from here; otherwise the down is
                // treated like a move.
                if (isHeaderAtRest()) {
                    touchStartY = y;
                    scaling = true;
                    return true;
                }
                // falls through to the move handling
            case MotionEvent.ACTION_MOVE:
                if (scaling) {
                    // A touchStartY of 0 marks no recorded start (animateBack resets it), giving
                    // no scale. The clamp caps the scale at 2. Upward drags give 1.
                    float delta = touchStartY == 0 ? 0 : y - touchStartY;
                    if (delta > scrollRange) delta = scrollRange;
                    // With scrollRange 170, a drag of 85 px gives scale 1.5. A drag of 300 px is
                    // clamped to 170 and gives 2.
                    applyScale(1f + (delta < 0 ? 0 : delta) / scrollRange);
                    return true;
                }
            // Moves while not scaling, and every other action, go to the base behavior.
            default:
                consumed = super.onTouchEvent(parent, child, ev);
        }
        return consumed;
    }

    /**
     * Scale must stay in 1..2 so the evaluator fraction stays in 0..1. Example: scale 1.5 with
     * rest 200 and expanded 320 sets both bottoms to 260.
     */
    private void applyScale(float scale) {
        ViewCompat.setScaleX(headerView, scale);
        ViewCompat.setScaleY(headerView, scale);

        // scale - 1, in 0..1, interpolates from the rest height to the expanded height.
        Integer appBarNewHeight = evaluator.evaluate(scale - 1, appBarBottomRest, expandedHeight);
        appBarLayout.setBottom(appBarNewHeight);
        collapsingToolbar.setBottom(appBarNewHeight);

        if (userSection != null && userSection.getVisibility() == View.VISIBLE) {
            // Keeps the user section's bottom edge on the new bar bottom.
            userSection.setY(appBarNewHeight - userSection.getHeight());
        }

        appBarLayout.postInvalidate();
    }

    private void animateBack() {
        // Cleared first, so moves after release give no scale until a new down records a start.
        touchStartY = 0;
        // A restored screen is attached to the window, which cancels the touches, before its
        // first layout looked the views up.
        if (headerView == null) {
            return;
        }
        ViewCompat.animate(headerView).scaleX(1f).scaleY(1f).setDuration(100).setInterpolator(new AccelerateInterpolator()).start();

        // If the bar is already at rest, no animator starts, so neither the rest restore nor the
        // pending action runs.
        if(appBarLayout.getBottom() > appBarBottomRest) {
            ValueAnimator animator = ValueAnimator.ofInt(appBarLayout.getBottom(), appBarBottomRest);
            animator.setEvaluator(evaluator);
            animator.setDuration(100);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new HeaderScrollUpdateListener(this));
            animator.addListener(new HeaderCollapseListener(this));
            animator.start();

        }
    }

    /**
     * The behavior takes the gesture only once a downward drag begins on a resting header.
     * Returning dragging as true routes later events to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isHeaderAtRest()) {
                    downY = event.getY();
                    downX = event.getX();
                    dragging = false;
                    // Recording the start at the down lets onTouchEvent measure the scale from the
                    // original touch point after interception.
                    touchStartY = (int) downY;
                    scaling = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isHeaderAtRest()) {
                    float y = event.getY();
                    float x = event.getX();
                    float dy = y - downY;
                    float dx = x - downX;
                    float touchSlopMoveDistance = Math.abs(dy);
                    // Example: dy 5 and dx 3 starts a drag; dy 5 and dx 8 does not, and neither
                    // does any upward dy.
                    boolean startDragging = touchSlopMoveDistance > touchSlop &&
                            touchSlopMoveDistance > Math.abs(dx) && dy >= 1;
                    if (startDragging && isHeaderAtRest()) {
                        // Only downX and downY move to this point; touchStartY keeps the original
                        // down Y for the scale.
                        downY = y;
                        downX = x;
                        dragging = true;
                        scaling = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP: case MotionEvent.ACTION_CANCEL:
                dragging = false;
                scaling = false;
                break;
        }

        return dragging;
    }


    /**
     * True only when the header has its captured height, the app bar bottom is at rest and the
     * header is fully visible. A stretch, a running collapse or a header partly scrolled out makes
     * it false.
     */
    private boolean isHeaderAtRest() {

        headerView.getLocalVisibleRect(visibleRect);
        int visibleHeight = visibleRect.height();

        return headerView.getHeight() == headerHeight &&
                appBarLayout.getBottom() == appBarBottomRest &&
                headerHeight == visibleHeight;
    }

    public boolean isScaling() {
        return scaling;
    }

    /**
     * The action runs only when a collapse animation ends; a gesture that ends with the bars
     * already at rest leaves it queued.
     */
    public void setPendingAction(Runnable pendingAction) {
        this.pendingAction = pendingAction;
    }

    /**
     * Posting makes the action run after this animation callback returns. Metrics are recaptured
     * from the restored bars at once, and the slot is cleared so each queued action runs once.
     */
    final void runPendingAction() {
        if(pendingAction != null) {

            headerView.post(pendingAction);
            captureHeaderMetrics();
            pendingAction = null;
        }
    }
}
