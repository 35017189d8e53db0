package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;

/**
 * A private chat row, as ChatItem.
 */
public class DefaultChatItem extends ChatItem {

    public DefaultChatItem(Context context, boolean bold) {
        super(context, bold);
    }
}
