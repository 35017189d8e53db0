package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;

import tn.network.core.models.data.Media;

/**
 * An image with a progress indicator over it, for one media item whose picture the owner loads
 * into getImageView(). Its height is its width times the height ratio (1, a square, unless set).
 */
public class SquareProgressImageSwitcher extends FrameLayout {

    private final ImageView imageView;
    private final View progressView;
    private float heightRatio = 1f;
    private Media media;

    public SquareProgressImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, LayoutIds.progress_image_switcher, this);
        imageView = (ImageView) findViewById(IdRes.profile_switcher_image);
        progressView = findViewById(IdRes.profile_switcher_progress);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public View getProgressView() {
        return progressView;
    }

    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
        requestLayout();
    }

    /**
     * True when the media is the one set last (the same id).
     */
    public boolean isShowing(Media media) {
        return this.media != null && media != null && TextUtils.equals(this.media.getId(), media.getId());
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * heightRatio);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
