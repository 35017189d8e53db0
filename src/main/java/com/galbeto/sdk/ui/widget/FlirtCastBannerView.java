/*
 * A centred text banner, styled from resources, whose tap asks the application's dialog helper to
 * show the payment dialog.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;

import com.galbeto.sdk.ColorIds;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.StringIds;

/**
 * The FlirtCast banner among the search results: an invitation text; a tap opens the payment.
 */
public class FlirtCastBannerView extends TextView {

    public FlirtCastBannerView(Context context) {
        super(context);
        int padding = getResources().getDimensionPixelSize(DimenIds.search_banner_padding);
        // One dimension pads all four sides equally.
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setBackgroundColor(ContextCompat.getColor(context, ColorIds.search_banner_background));
        setTextColor(ContextCompat.getColor(context, ColorIds.search_banner_text));
        setText(StringIds.search_flirtcast_banner);
        // The application context is cast to DatingApplication to reach the dialog helper, so the
        // app must run as that application class.
        setOnClickListener(v -> ((DatingApplication) getContext().getApplicationContext()).getDialogHelper().showPaymentDialog());
    }
}
