package tn.network.core.models.data;

/**
 * A banner that advertises another application: its text and the store package it opens.
 */
public class RemarketingBanner {
    private String text;
    private String packageId;

    public String getText() {
        return text;
    }

    public String getPackageId() {
        return packageId;
    }
}
