/*
 * Backs a RecyclerView with a list of profiles kept by reference, so both the row count and each
 * bound profile are read from that list at call time. Subclasses create the row views.
 */
package com.galbeto.sdk.ui.adapter.rv;

import android.support.v7.widget.RecyclerView;

import com.galbeto.sdk.binding.ProfileBindable;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

/**
 * A list of profiles, one row each; each row view shows its profile through ProfileBindable.
 */
public abstract class ProfileRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Profile> profiles;

    protected ProfileRecyclerAdapter(List<Profile> profiles) {
        this.profiles = profiles;
    }

    protected Profile getProfile(int position) {
        return profiles.get(position);
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    /**
     * Every row view must implement ProfileBindable, or this cast fails when the row is bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ProfileBindable) holder.itemView).bindProfile(getProfile(position));
    }
}
