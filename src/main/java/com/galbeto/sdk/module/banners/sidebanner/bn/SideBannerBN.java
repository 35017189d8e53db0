/*
 * Overrides only getLayoutId to supply its own layout resource; everything else comes from
 * SideBanner.
 */
package com.galbeto.sdk.module.banners.sidebanner.bn;

import android.content.Context;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ui.widget.banner.SideBanner;

/**
 * This template's side banner, in its own layout.
 */
public class SideBannerBN extends SideBanner {

    public SideBannerBN(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.banner_membership_bn;
    }
}
