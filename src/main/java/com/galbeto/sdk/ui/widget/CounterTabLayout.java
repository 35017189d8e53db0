package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The tab bar of the chat lists.
 */
public class CounterTabLayout extends TabLayout {

    public CounterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
