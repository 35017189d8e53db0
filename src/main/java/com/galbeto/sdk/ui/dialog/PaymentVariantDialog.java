package com.galbeto.sdk.ui.dialog;

import tn.network.core.models.data.payment.PaymentVariantData;

/**
 * The membership offers for a payment zone ("payment_data"), titled with the zone's invitation
 * when it has one.
 */
public class PaymentVariantDialog extends PaymentDialog {
    @Override
    protected CharSequence getTitle() {
        PaymentVariantData data = getArguments().getParcelable("payment_data");
        return data != null && data.getText() != null ? data.getText() : super.getTitle();
    }
}
