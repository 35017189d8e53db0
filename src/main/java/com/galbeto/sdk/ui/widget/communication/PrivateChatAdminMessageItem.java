package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;

import com.galbeto.sdk.LayoutIds;

/**
 * A message of the service's administration in a private chat: the text alone.
 */
public class PrivateChatAdminMessageItem extends CommunicationItem {

    public PrivateChatAdminMessageItem(Context context) {
        super(context, LayoutIds.list_item_communications_admin_message);
    }
}
