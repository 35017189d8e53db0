package com.galbeto.sdk.imageloader;

import android.graphics.drawable.Drawable;

import com.squareup.picasso.Target;

/**
 * A Picasso target that only needs the loaded bitmap: a failed load and the placeholder are
 * ignored.
 */
public abstract class BitmapTarget implements Target {

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
