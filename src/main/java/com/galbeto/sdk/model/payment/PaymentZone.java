package com.galbeto.sdk.model.payment;

/**
 * A place in the app where a feature waits for payment.
 */
public enum PaymentZone {
    PROFILE_VIDEO, USER_PROFILE_MORE_PHOTO, SEARCH, CHAT
}
