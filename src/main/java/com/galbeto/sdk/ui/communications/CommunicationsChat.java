/*
 * Identifies a chat by id and type, with an optional participant, and passes between screens as a
 * Parcelable. Equality and hashing use only the id and the type, so two chats that differ only in
 * participant are equal. The parcel holds just the id string and the type's ordinal, which the
 * Parcel constructor reads back in that order. The participant is not written, so it is null after
 * unparceling.
 */
package com.galbeto.sdk.ui.communications;

import android.os.Parcel;
import android.os.Parcelable;

public class CommunicationsChat implements Parcelable {

    private String id;
    private ChatType type;
    private ChatParticipant participant;

    public static final Parcelable.Creator<CommunicationsChat> CREATOR = new ChatCreator();

    public CommunicationsChat() { }

    public CommunicationsChat(Parcel in) {
        this.id = in.readString();
        // Reading by ordinal requires the same ChatType constant order on both sides of the
        // parcel.
        this.type = ChatType.values()[in.readInt()];
    }

    public ChatParticipant getParticipant() {
        return participant;
    }

    public void setParticipant(ChatParticipant participant) {
        this.participant = participant;
    }

    public ChatType getType() {
        return type;
    }

    public void setType(ChatType type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Mixes id and type with the usual 31 multiplier, matching equals; a null field adds 0.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        CommunicationsChat other = (CommunicationsChat) obj;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        if (type != other.type)
            return false;
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        // Requires a non-null type, since the ordinal is read from it.
        parcel.writeInt(this.type.ordinal());
    }


}
