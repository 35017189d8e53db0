/*
 * Works from two optional fields set before showing. With a banner it shows the banner's text and
 * opens its store page; without one it shows the generic remarketing text and the navigation
 * manager's store. The remarketing data is needed only by "No thanks".
 */
package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.remarketing.RemarketingBannerData;

import tn.network.core.models.data.RemarketingBanner;

/**
 * Advertises another application: a banner's text and store page, or for a remarketing place
 * the store. "No thanks" turns that place off. Erasable as nagging, it may be dismissed freely.
 */
public class RemarketingDialog extends DialogFragment {
    private RemarketingBannerData remarketingData;
    /**
     * When null, the message and the install button fall back as described above.
     */
    private RemarketingBanner banner;

    public void setRemarketingData(RemarketingBannerData remarketingData) {
        this.remarketingData = remarketingData;
    }

    public void setBanner(RemarketingBanner banner) {
        this.banner = banner;
    }

    public void setErasableAsNagging(boolean erasableAsNagging) {
        // True lets back or an outside touch dismiss the dialog; false keeps it open until a
        // button is pressed.
        setCancelable(erasableAsNagging);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatingApplication app = (DatingApplication) getActivity().getApplication();
        return new AlertDialog.Builder(getActivity())
                .setMessage(banner != null ? banner.getText() : getString(StringIds.dlg_remarketing_text))
                .setNegativeButton(StringIds.dlg_no_thanks, (d, w) -> {
                    // Without data there is no place to turn off, so the button only closes the
                    // dialog.
                    if (remarketingData != null) {
                        app.getRemarketingManager().setEnabled(remarketingData, false);
                        // The lists that show the place take it off.
                        app.getEventBus().post(remarketingData);
                    }
                })
                .setPositiveButton(StringIds.dlg_install, (d, w) -> {
                    if (banner != null) {
                        // The store page is chosen by the banner's package id.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + banner.getPackageId())));
                    } else {
                        app.getNavigationManager().openAppStore();
                    }
                }).create();
    }
}
