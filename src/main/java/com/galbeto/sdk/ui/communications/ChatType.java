package com.galbeto.sdk.ui.communications;

/**
 * The kind of a chat. Parcels carry the ordinal, so the order must stay.
 */
public enum ChatType {
    PRIVATE, ROOM
}
