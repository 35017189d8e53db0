/*
 * A plain holder for one message row; it keeps nothing beyond the view that
 * RecyclerView.ViewHolder stores.
 */
package com.galbeto.sdk.ui.communications;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds one message row of ActiveChatAdapter.
 */
public class ChatItemViewHolder extends RecyclerView.ViewHolder {

    public ChatItemViewHolder(ActiveChatAdapter adapter, View itemView) {
        super(itemView);
    }
}
