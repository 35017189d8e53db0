package com.galbeto.sdk.ui.widget.banner;

import android.content.Context;

import com.galbeto.sdk.LayoutIds;

/**
 * A banner that invites to upgrade the membership to watch videos; a tap opens the payment.
 */
public class UpToViewVideoBanner extends SideBanner {

    public UpToViewVideoBanner(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.payment_layer_video_banner;
    }
}
