package com.galbeto.sdk.ui.adapter.rv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list adapter as another adapter that wraps it sees it: its rows, their views, its header and
 * banner rows and which profile each row shows.
 */
public interface RecyclerAdapterCallback {
    int getItemCount();

    int getItemViewType(int position);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    void a(View header);

    void b(View banner);

    /**
     * The index in the profile list of the row at position, or -1 for a row without a profile.
     */
    int getProfilePosition(int position);
}
