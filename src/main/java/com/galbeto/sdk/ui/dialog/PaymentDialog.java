package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ui.DialogManager;

/**
 * Lists the names of the membership offers (profile_membership_offers, each "name|price|days").
 * Billing is a stand-in that sells nothing: choosing an offer only tells that payment is not
 * available.
 */
public class PaymentDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DialogManager dialogs = DialogManager.getInstance(getActivity());
        String[] offers = getResources().getStringArray(
                getResources().getIdentifier("profile_membership_offers", "array", getActivity().getPackageName()));
        for (int i = 0; i < offers.length; i++) {
            offers[i] = offers[i].split("\\|")[0];
        }
        return new AlertDialog.Builder(getActivity()).setTitle(getTitle())
                .setItems(offers, (d, w) -> dialogs.showMessageDialog(getString(StringIds.dlg_payment_not_available)))
                .setNegativeButton(StringIds.dialog_button_negative, null).create();
    }

    protected CharSequence getTitle() {
        return getString(StringIds.dlg_payment_title);
    }
}
