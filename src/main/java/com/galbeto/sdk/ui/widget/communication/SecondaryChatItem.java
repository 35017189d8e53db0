package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;

/**
 * A private chat row, as ChatItem.
 */
public class SecondaryChatItem extends ChatItem {

    public SecondaryChatItem(Context context, boolean bold) {
        super(context, bold);
    }
}
