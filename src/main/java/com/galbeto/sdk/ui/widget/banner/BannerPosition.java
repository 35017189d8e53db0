package com.galbeto.sdk.ui.widget.banner;

import com.galbeto.sdk.LayoutIds;

/**
 * Where a payment banner is placed, with the layout it has there: List is a row of a list.
 */
public enum BannerPosition {
    List(LayoutIds.footer_payment_banner);

    final int layout;

    BannerPosition(int layout) {
        this.layout = layout;
    }
}
