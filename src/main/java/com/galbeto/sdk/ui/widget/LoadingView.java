package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;

/**
 * A spinner with a loading text; the spinner turns only while loading.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, LayoutIds.section_loading_view, this);
    }

    public void setLoading(boolean loading) {
        findViewById(IdRes.search_loading_progress).setVisibility(loading ? VISIBLE : GONE);
    }
}
