package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.widget.FrameLayout;

import com.galbeto.sdk.LayoutIds;

/**
 * Shown instead of the private chat list while the user has no chats.
 */
public class EmptyChatListStub extends FrameLayout {

    public EmptyChatListStub(Context context) {
        super(context);
        inflate(context, LayoutIds.communication_empty_chat_list_stub, this);
    }
}
