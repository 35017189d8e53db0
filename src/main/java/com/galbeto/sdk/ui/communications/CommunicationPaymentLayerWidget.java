/*
 * A payment overlay that inflates its layout into itself and starts hidden. show and hide toggle
 * its visibility, and the pay button's click listener is set on demand. Subclasses swap the layout
 * through getLayoutResId and extend inflateLayout. Both run from the constructor, before subclass
 * field initializers run.
 */
package com.galbeto.sdk.ui.communications;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;

public class CommunicationPaymentLayerWidget extends RelativeLayout {

    public CommunicationPaymentLayerWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
    }

    public CommunicationPaymentLayerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public CommunicationPaymentLayerWidget(Context context) {
        super(context);
        inflateLayout();
    }

    protected void inflateLayout() {
        inflate(getContext(), getLayoutResId(), this);
        setVisibility(View.GONE);
    }

    protected int getLayoutResId() {
        return LayoutIds.communication_payment_layer;
    }

    /**
     * Needs a Button with id btnPay in the inflated layout; the view is looked up on each call.
     */
    public void setPayClickListener(OnClickListener onClickListener) {
        ((Button) findViewById(IdRes.btnPay)).setOnClickListener(onClickListener);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        if (getVisibility() != View.VISIBLE)
            setVisibility(View.VISIBLE);
    }
}
