package com.galbeto.sdk.ui.widget;

import android.content.Context;

/**
 * This template's filtered photo section: a stronger blur.
 */
public class FilteredUserPhotoSectionBN extends FilteredUserPhotoSection {

    public FilteredUserPhotoSectionBN(Context context) {
        super(context, 20);
    }
}
