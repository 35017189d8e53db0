package com.galbeto.sdk.remarketing;

/**
 * The places where a remarketing banner of another application may show.
 */
public enum RemarketingBannerData {
    SEARCH
}
