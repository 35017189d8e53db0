package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.adapter.rv.ProfileRecyclerAdapter;
import com.galbeto.sdk.ui.adapter.rv.SimpleViewHolder;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

/**
 * A grid of profiles whose cells a subclass makes per view type (3 is a banner cell in the
 * subclasses). A tap on a cell opens its profile.
 */
public abstract class ProfileGridAdapter extends ProfileRecyclerAdapter {

    protected final DatingApplication datingApplication;

    protected ProfileGridAdapter(Context context, List<Profile> list) {
        super(list);
        this.datingApplication = (DatingApplication) context.getApplicationContext();
    }

    protected abstract View createItemView(int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new SimpleViewHolder(createItemView(viewType));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                datingApplication.getProfileNavigator().openProfile(getProfile(position), v);
            }
        });
        return holder;
    }
}
