/*
 * Inflates a layout of photo, progress image, loading text and overlay, and keeps the last bound
 * profile. bindProfile either shows the placeholder at once, or clears the photo, turns the
 * loading indicators on and starts a Picasso load. The load's callback hides the indicators on
 * success or swaps in the placeholder on failure. onMeasure derives the height from an exact width
 * and the size ratio, which setSizeRatio changes and updateLayout applies.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.DrawableIds;
import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.binding.ProfileBindable;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.profile.Profile;

/**
 * A profile's primary photo, loaded through Picasso, or a placeholder when it has none. While the
 * photo loads, the progress image and the loading text show. An overlay lies over the photo. Its
 * height is its width times the size ratio (1 unless set) whenever its width is fixed.
 */
public class UserPhotoSection extends FrameLayout implements ProfileBindable {

    private ImageView photo;
    private ImageView progress;
    private TextView loadingText;
    private View overlay;
    private Profile profile;
    /**
     * A ratio of 1 makes the section square; 1.5 makes it half again as tall as it is wide.
     */
    private float sizeRatio = 1f;

    public UserPhotoSection(Context context) {
        super(context);
        initViews();
    }

    public UserPhotoSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), LayoutIds.section_user_photo, this);
        photo = (ImageView) findViewById(IdRes.search_photo_image);
        progress = (ImageView) findViewById(IdRes.search_photo_progress);
        loadingText = (TextView) findViewById(IdRes.search_photo_loading_text);
        overlay = findViewById(IdRes.search_photo_overlay);
    }

    public void setProfile(Profile profile) {
        // This does the same as bindProfile, for callers that set a profile instead of binding
        // one.
        bindProfile(profile);
    }

    public Profile getProfile() {
        return profile;
    }

    @Override
    public void bindProfile(Profile profile) {
        // The profile is stored before the photo checks, so getProfile returns it even when it has
        // no photo.
        this.profile = profile;
        Media media = profile.getPrimaryPhoto();
        Picasso picasso = Picasso.with(getContext());
        if (media == null || TextUtils.isEmpty(media.getAvatarUrl())) {
            // Cancelling stops a load from an earlier bind from finishing later and replacing this
            // profile's placeholder.
            picasso.cancelRequest(photo);
            showPlaceholder();
            return;
        }
        // Clearing first keeps a reused section from showing the previous profile's photo while
        // the new one loads.
        photo.setImageDrawable(null);
        setLoading(true);
        picasso.load(media.getAvatarUrl()).fit().centerCrop().into(photo, new Callback() {
            @Override
            public void onSuccess() {
                setLoading(false);
            }

            @Override
            public void onError() {
                // A failed load ends in the same state as a profile without a photo: the
                // placeholder shows and the indicators are hidden.
                showPlaceholder();
            }
        });
    }

    private void showPlaceholder() {
        photo.setImageResource(DrawableIds.search_no_photo);
        setLoading(false);
    }

    /**
     * The progress image and the loading text always show and hide together.
     */
    private void setLoading(boolean loading) {
        progress.setVisibility(loading ? VISIBLE : GONE);
        loadingText.setVisibility(loading ? VISIBLE : GONE);
    }

    public View getOverlayView() {
        return overlay;
    }

    public void setSizeRatio(float sizeRatio) {
        // Nothing is laid out again here; call updateLayout for the new ratio to take effect.
        this.sizeRatio = sizeRatio;
    }

    /**
     * Lays the section out again with the current size ratio.
     */
    public void updateLayout() {
        requestLayout();
    }

    public void setLoadingText(int resId) {
        loadingText.setText(resId);
    }

    public void setProgressResource(int resId) {
        progress.setImageResource(resId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an exact width is scaled. For example, width 300 with ratio 1.5 gives an exact
        // height of 450, and the cast drops fractions, so width 301 at 0.5 gives 150. Any other
        // width mode keeps the parent's height spec.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * sizeRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
