package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;

/**
 * A private chat row, as ChatItem.
 */
public class AlternativeChatItem extends ChatItem {

    public AlternativeChatItem(Context context, boolean bold) {
        super(context, bold);
    }
}
