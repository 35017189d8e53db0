package com.c.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.BoolIds;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.binding.ProfileBindable;
import com.galbeto.sdk.ui.adapter.rv.RecyclerAdapterCallback;
import com.galbeto.sdk.ui.adapter.rv.SimpleViewHolder;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

/**
 * The search list's adapter: an optional header row, one row per profile and an optional banner
 * row after the results. A profile with videos gets a video row while sending videos is enabled,
 * every other profile a photo row.
 */
public class a_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecyclerAdapterCallback {

    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_BANNER = 3;

    protected final DatingApplication app;
    private final List<Profile> profiles;
    private final boolean videoEnabled;
    private View header;
    private View banner;

    public a_2(Context context, List<Profile> profiles) {
        this.app = (DatingApplication) context.getApplicationContext();
        this.profiles = profiles;
        this.videoEnabled = context.getResources().getBoolean(BoolIds.video_send_feature_is_enabled);
    }

    /**
     * Sets the header row shown before the results; null shows none.
     */
    @Override
    public void a(View header) {
        this.header = header;
    }

    /**
     * Sets the banner row shown after the results; null shows none.
     */
    @Override
    public void b(View banner) {
        this.banner = banner;
    }

    @Override
    public int getProfilePosition(int position) {
        int index = header != null ? position - 1 : position;
        return index >= 0 && index < profiles.size() ? index : -1;
    }

    @Override
    public int getItemCount() {
        return (header != null ? 1 : 0) + profiles.size() + (banner != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (header != null && position == 0) {
            return TYPE_HEADER;
        }
        int index = getProfilePosition(position);
        if (index < 0) {
            return TYPE_BANNER;
        }
        return videoEnabled && profiles.get(index).hasVideos() ? TYPE_VIDEO : TYPE_PHOTO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_HEADER:
                view = header;
                break;
            case TYPE_BANNER:
                view = banner;
                break;
            case TYPE_VIDEO:
                view = app.getListItemFactory().createSingleVideoItem();
                break;
            default:
                view = app.getListItemFactory().createSinglePhotoItem();
        }
        // Rows fill the list's width.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = getProfilePosition(position);
        if (index >= 0) {
            ((ProfileBindable) holder.itemView).bindProfile(profiles.get(index));
        }
    }
}
