/*
 * An overlay for sending photos that inflates its layout into itself and starts hidden. It wires
 * an upgrade button on demand and toggles visibility with show and hide. Inflation runs from the
 * constructor, so a subclass's getLayoutResId can change the layout.
 */
package com.galbeto.sdk.ui.communications;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.model.MailMessage;

public class CommunicationPhotoPaymentLayerWidget extends RelativeLayout {

    protected DatingApplication app;

    public CommunicationPhotoPaymentLayerWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
    }

    public CommunicationPhotoPaymentLayerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public CommunicationPhotoPaymentLayerWidget(Context context) {
        super(context);
        inflateLayout();
    }

    protected void inflateLayout() {
        inflate(getContext(), getLayoutResId(), this);
        // app is set during inflation, so a subclass that overrides inflateLayout gets it only by
        // calling super.
        app = (DatingApplication) getContext().getApplicationContext();
        setVisibility(GONE);
    }

    protected int getLayoutResId() {
        return LayoutIds.communication_payment_layer_photo_send;
    }

    public void setUpgradeClickListener(OnClickListener onClickListener) {
        // Requires a Button with id upgrade_button in the inflated layout.
        Button button = (Button) findViewById(IdRes.upgrade_button);
        button.setOnClickListener(onClickListener);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        if (getVisibility() != VISIBLE)
            setVisibility(VISIBLE);
    }

    public void bindMessage(MailMessage message) {
    }
}
