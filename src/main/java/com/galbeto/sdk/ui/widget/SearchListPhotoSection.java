package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The photo part of a search list row.
 */
public class SearchListPhotoSection extends UserPhotoSection {

    public SearchListPhotoSection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
