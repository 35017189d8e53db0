package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;

/**
 * The template's default private chat row; showListTypes sets unread chats in bold type.
 */
public class CommunicationItemImpl extends DefaultChatItem {

    public CommunicationItemImpl(Context context, boolean showListTypes) {
        super(context, showListTypes);
    }
}
