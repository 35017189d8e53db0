package com.galbeto.sdk.ui.communications;

/**
 * Told each time a chat row is bound.
 */
public interface BindListener {
    void onItemBound(ChatParticipant participant);
}
