/*
 * Lists the split types that Gson reads from and writes to JSON, matching each constant by the
 * string in its @SerializedName annotation rather than by its Java name. Each constant also
 * carries a display label and a parenthesized copy of its key, and toString joins the two.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.SerializedName;

public enum SplitType {

    /**
     * Constructor arguments come label first, then the parenthesized key.
     */
    @SerializedName("apps.20170601.jdoe.TN_79872") SPLIT_PAYMENT_PER_DAY("Payment per day", "(apps.20170601.jdoe.TN_79872)"),
    @SerializedName("apps.20170710.jdoe.TN_84946") SPLIT_PAYMENT_UPDATE_CAN("Payment update can", "(apps.20170710.jdoe.TN_84946)"),
    @SerializedName("apps.20170710.jdoe.TN_58324") SPLIT_PAYMENT_UPDATE_GBR("Payment update GBR", "(apps.20170710.jdoe.TN_58324)"),
    @SerializedName("apps.20170712.jdoe.TN_58324") SPLIT_PAYMENT_UPDATE_AUS("Payment Update AUS", "(apps.20170712.jdoe.TN_58324)"),
    @SerializedName("apps.20170711.jdoe.TN_85017") SPLIT_PAYMENT_UPDATE_USA("Payment update USA", "(apps.20170711.jdoe.TN_85017)"),
    @SerializedName("apps.20170713.jdoe.TN_84946") SPLIT_PRIMEFEATURE_BOOST("SPLIT_PRIMEFEATURE_BOOST", "(apps.20170713.jdoe.TN_84946)"),
    @SerializedName("apps.20170810.jdoe.TN_88558") SPLIT_REBOOST_FRA("SPLIT_REBOOST_FRA", "(apps.20170810.jdoe.TN_88558)"),
    @SerializedName("apps.20170809.jdoe.TN_88558") SPLIT_REBOOST_CAN("SPLIT_REBOOST_CAN", "(apps.20170809.jdoe.TN_88558)"),
    @SerializedName("apps.20170911.jdoe.TN_87301") NEW_BN_SPLIT("NEW_BN_SPLIT", "(apps.20170911.jdoe.TN_87301)");

    /**
     * Holds the key wrapped in parentheses; Gson matches on the annotation, not this field.
     */
    public final String serializedName;
    /**
     * Differs from name(), which still returns the constant's identifier, such as
     * SPLIT_PAYMENT_PER_DAY.
     */
    public final String name;

    SplitType(final String name, final String serializedName) {
        this.name = name;
        this.serializedName = serializedName;
    }

    @Override
    public String toString() {
        // For SPLIT_PAYMENT_PER_DAY this gives "Payment per day", a space, then its parenthesized
        // key.
        return name + " " + serializedName;
    }
}
