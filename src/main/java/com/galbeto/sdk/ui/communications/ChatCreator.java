/*
 * Rebuilds CommunicationsChat objects for the Parcelable framework: one object through its parcel
 * constructor, and empty typed arrays of the requested size.
 */
package com.galbeto.sdk.ui.communications;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a CommunicationsChat back from a parcel.
 */
public class ChatCreator implements Parcelable.Creator<CommunicationsChat> {

    @Override
    public CommunicationsChat createFromParcel(Parcel in) {
        return new CommunicationsChat(in);
    }

    @Override
    public CommunicationsChat[] newArray(int size) {
        return new CommunicationsChat[size];
    }
}
