/*
 * Puts a flirt-cast banner cell at position 0, ahead of the profiles, while the banner is enabled.
 * The banner adds one to the count, uses view type 3, and is never bound. Every later position is
 * shifted down by one before a profile is looked up.
 */
package com.galbeto.sdk.module.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galbeto.sdk.ui.adapter.rv.SimpleViewHolder;
import com.galbeto.sdk.ui.widget.FlirtCastBannerView;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class FlirtBannerSearchAdapter extends SearchProfileAdapter {

    public FlirtBannerSearchAdapter(Context context, List<Profile> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 3 is the banner type returned by getItemViewType below. Its view is built from the
        // application rather than from the parent.
        if (viewType == 3) {
            FlirtCastBannerView bannerView = new FlirtCastBannerView(datingApplication);

            return new SimpleViewHolder(bannerView);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasFlirtBanner()) {
            return 3;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        return hasFlirtBanner() ? count + 1 : count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0 && hasFlirtBanner()) {
            // the banner has nothing to bind
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * This is asked on every call rather than cached, so count, view type and position offset all
     * follow the manager's current state.
     */
    private boolean hasFlirtBanner() {

        return datingApplication.getFlirtCastManager().isBannerEnabled();
    }

    @Override
    protected Profile getProfile(int position) {

        // With the banner shown, adapter position 1 maps to list index 0 and position 5 to index
        // 4. Without the banner, positions are used unchanged.
        return super.getProfile(hasFlirtBanner() ? position - 1 : position);
    }
}
