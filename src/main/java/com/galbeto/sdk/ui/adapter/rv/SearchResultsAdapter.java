package com.galbeto.sdk.ui.adapter.rv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.remarketing.RemarketingBannerData;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

/**
 * Wraps the search list's adapter and, once initialized while the remarketing manager may show
 * the banner, inserts a remarketing banner row among its rows. A tap on the banner opens the
 * remarketing dialog.
 */
public class SearchResultsAdapter extends com.c.a.a_2 {

    private static final int TYPE_REMARKETING = 4;
    /**
     * The row the banner takes, or the last one in a shorter list.
     */
    private static final int BANNER_ROW = 3;

    private final RecyclerAdapterCallback base;
    private final RemarketingBannerData data;
    private boolean bannerShown;

    public SearchResultsAdapter(Context context, List<Profile> list, RecyclerAdapterCallback base, RemarketingBannerData data) {
        super(context, list);
        this.base = base;
        this.data = data;
    }

    public void initialize() {
        bannerShown = app.getRemarketingManager().canShow(data);
        notifyDataSetChanged();
    }

    private int getBannerPosition() {
        return bannerShown ? Math.min(BANNER_ROW, base.getItemCount()) : -1;
    }

    /**
     * The base adapter's position of the row at position.
     */
    private int toBase(int position) {
        int bannerPosition = getBannerPosition();
        return bannerPosition >= 0 && position > bannerPosition ? position - 1 : position;
    }

    @Override
    public void a(View header) {
        base.a(header);
    }

    @Override
    public void b(View banner) {
        base.b(banner);
    }

    @Override
    public int getProfilePosition(int position) {
        return position == getBannerPosition() ? -1 : base.getProfilePosition(toBase(position));
    }

    @Override
    public int getItemCount() {
        return base.getItemCount() + (bannerShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == getBannerPosition() ? TYPE_REMARKETING : base.getItemViewType(toBase(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_REMARKETING) {
            return base.onCreateViewHolder(parent, viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.footer_remarketing_banner_view, parent, false);
        view.setOnClickListener(v -> app.getDialogHelper().showRemarketingDialog(data, null, false));
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position != getBannerPosition()) {
            base.onBindViewHolder(holder, toBase(position));
        }
    }
}
