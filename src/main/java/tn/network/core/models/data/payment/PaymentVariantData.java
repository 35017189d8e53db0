/*
 * Carries a payment zone and its invitation text between Android components. writeToParcel writes
 * the zone, then the text, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package tn.network.core.models.data.payment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a payment zone offers: the zone's name and the text that invites to pay.
 */
public class PaymentVariantData implements Parcelable {
    private String zone;
    private String text;

    public PaymentVariantData(String zone, String text) {
        this.zone = zone;
        this.text = text;
    }

    /**
     * Reads in the order writeToParcel writes; swapping the two reads would swap zone and text.
     */
    protected PaymentVariantData(Parcel in) {
        zone = in.readString();
        text = in.readString();
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(zone);
        dest.writeString(text);
    }

    public static final Creator<PaymentVariantData> CREATOR = new Creator<PaymentVariantData>() {
        @Override
        public PaymentVariantData createFromParcel(Parcel in) {
            return new PaymentVariantData(in);
        }

        @Override
        public PaymentVariantData[] newArray(int size) {
            return new PaymentVariantData[size];
        }
    };
}
