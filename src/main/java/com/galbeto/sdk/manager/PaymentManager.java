package com.galbeto.sdk.manager;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.payment.PaymentZone;

import java.text.DateFormat;
import java.util.Date;

import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Profile;

/**
 * Answers which features wait for payment. Billing is a stand-in that answers unpaid unless a
 * test's own call set the user paid, and it grants nothing.
 */
public class PaymentManager {
    private final DatingApplication app;

    public PaymentManager(DatingApplication app) {
        this.app = app;
    }

    private boolean isPaid() {
        Profile user = app.getUserManager().getCurrentUser();
        return user != null && user.isPaid();
    }

    /**
     * Every zone waits for payment while the user is unpaid.
     */
    public boolean isPaymentZoneActive(PaymentZone zone) {
        return !isPaid();
    }

    /**
     * Nothing keeps the zone: billing sells nothing, whatever the zone.
     */
    public void selectPaymentZone(PaymentZone zone) {
    }

    public PaymentVariantData getVariantData(PaymentZone zone) {
        return isPaymentZoneActive(zone) ? new PaymentVariantData(zone.name(), null) : null;
    }

    public boolean shouldShowSearchBanner() {
        return isPaymentZoneActive(PaymentZone.SEARCH);
    }

    public String getMembershipName() {
        return isPaid() ? app.getUserManager().getCurrentUser().getMembershipName() : null;
    }

    public String getMembershipExpirationDate() {
        return isPaid() ? DateFormat.getDateInstance().format(new Date(app.getUserManager().getCurrentUser().getMembershipExpiration())) : null;
    }
}
