package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;

/**
 * A private chat row, as ChatItem.
 */
public class CompactChatItem extends ChatItem {

    public CompactChatItem(Context context, boolean bold) {
        super(context, bold);
    }
}
