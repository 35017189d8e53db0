package com.galbeto.sdk.ui.widget.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;

/**
 * A banner beside the results that invites to upgrade the membership; a tap opens the payment.
 */
public class SideBanner extends FrameLayout {

    public SideBanner(Context context) {
        super(context);
        inflate(context, getLayoutId(), this);
        final DatingApplication app = (DatingApplication) context.getApplicationContext();
        setOnClickListener(v -> app.getDialogHelper().showPaymentDialog());
    }

    protected int getLayoutId() {
        return LayoutIds.banner_membership;
    }
}
