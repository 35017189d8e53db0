/*
 * A payment overlay variant with its own layout. It shows the other user's photo and a name label,
 * and attaches the payment listener to an upgrade button instead of the pay button.
 */
package com.galbeto.sdk.ui.communications;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ui.widget.UserRoundedPhoto;

import tn.network.core.models.data.profile.Profile;

public class CommunicationPaymentLayerWidgetBDU extends CommunicationPaymentLayerWidget {

    private UserRoundedPhoto userPhoto;
    private TextView authorName;

    public CommunicationPaymentLayerWidgetBDU(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommunicationPaymentLayerWidgetBDU(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommunicationPaymentLayerWidgetBDU(Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();

        userPhoto = (UserRoundedPhoto) findViewById(IdRes.side_menu_header_user_photo);
        authorName = (TextView) findViewById(IdRes.chat_author_name);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.communication_payment_layer_bdu;
    }

    @Override
    public void setPayClickListener(OnClickListener onClickListener) {
        ((TextView) findViewById(IdRes.upgrade_button)).setOnClickListener(onClickListener);
    }

    public void bindProfile(Profile profile) {
        // Example: login user1 and age 25 give the label "user1, 25".
        String name = String.format("%s, %s", profile.getLogin(), profile.getAge());
        authorName.setText(name);
        userPhoto.setProfile(profile);
    }
}
