/*
 * An image view that loads a media item's avatar through Picasso, or sets the no-photo drawable
 * when there is none. It draws itself through a circular clip path that is rebuilt on each size
 * change.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galbeto.sdk.DrawableIds;
import com.squareup.picasso.Picasso;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.profile.Profile;

/**
 * A user's photo clipped to a circle: the media's picture through Picasso, or the placeholder
 * when there is none.
 */
public class UserRoundedPhoto extends ImageView {

    private final Path clip = new Path();

    public UserRoundedPhoto(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public UserRoundedPhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setProfile(Profile profile) {
        // The profile must not be null; a profile without a primary photo takes the placeholder
        // branch of setPhoto.
        setPhoto(profile.getPrimaryPhoto());
    }

    public void setPhoto(Media media) {
        Picasso picasso = Picasso.with(getContext());
        if (media == null || TextUtils.isEmpty(media.getAvatarUrl())) {
            // Cancelling stops an earlier load from replacing the placeholder later.
            picasso.cancelRequest(this);
            setImageResource(DrawableIds.profile_no_photo);
        } else {
            picasso.load(media.getAvatarUrl()).placeholder(DrawableIds.profile_no_photo).fit().centerCrop().into(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.reset();
        // The circle is centred and fits the shorter side: a 100 by 80 view gets centre (50, 40)
        // and radius 40.
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping before super.onDraw confines the drawn image to the circle.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
