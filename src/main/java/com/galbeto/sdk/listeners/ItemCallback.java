package com.galbeto.sdk.listeners;

/**
 * Told when a list has bound its first item.
 */
public interface ItemCallback {
    void onFirstItemBound();
}
