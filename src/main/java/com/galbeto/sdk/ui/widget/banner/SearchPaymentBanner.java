package com.galbeto.sdk.ui.widget.banner;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.IdRes;

/**
 * A banner among the search results that invites an unpaid user to pay; a tap opens the payment.
 * It hides once the search no longer waits for payment.
 */
public class SearchPaymentBanner extends FrameLayout {

    private final DatingApplication app;
    private final String text;

    public SearchPaymentBanner(Context context, String text) {
        super(context);
        this.app = (DatingApplication) context.getApplicationContext();
        this.text = text;
        setOnClickListener(v -> app.getDialogHelper().showPaymentDialog());
    }

    /**
     * Lays the banner out for its position.
     */
    public void setPosition(BannerPosition position) {
        removeAllViews();
        inflate(getContext(), position.layout, this);
        ((TextView) findViewById(IdRes.search_banner_text)).setText(text);
    }

    public void update() {
        if (!app.getPaymentManager().shouldShowSearchBanner()) {
            setVisibility(GONE);
        }
    }

    public boolean isBannerShown() {
        return getVisibility() == VISIBLE;
    }
}
