/*
 * Feeds chat participants to a RecyclerView. Entries whose profile is the current user get a
 * sender-style item; all others get a default item, and the app's view factory builds both.
 * Binding hands the participant to the item view, tells the item callback whenever position 0
 * binds, tells the bind listener for each item, and plays an entry animation on a newly appended
 * last item. Click listeners and the footer flag are read only when holders are created, so
 * changes after the first holders exist reach new holders only.
 */
package com.galbeto.sdk.ui.communications;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galbeto.sdk.AnimIds;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.listeners.ItemCallback;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.ui.widget.communication.CommunicationItem;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class ActiveChatAdapter extends RecyclerView.Adapter {

    protected DatingApplication app;
    /**
     * Highest position that has played the entry animation; -1 until one has.
     */
    private int lastAnimatedPosition;

    public ChatParticipant getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // The enum ordinal is the view type int, and onCreateViewHolder maps it back with
        // values().
        return getViewTypeFor(position).ordinal();
    }

    protected ChatItemViewType getViewTypeFor(int position) {
        ChatParticipant participant = getItem(position);

        Profile profile = participant.getProfile();
        // Entries without a profile use the default layout.
        if (profile != null && userManager.isCurrentUser(profile)) {
            return ChatItemViewType.DEFAULT_SELF;
        }

        return ChatItemViewType.DEFAULT;
    }

    protected final UserManager userManager;
    private View.OnClickListener secondaryClickListener;
    private View.OnClickListener itemClickListener;
    private boolean showFooter;

    protected List<ChatParticipant> items = new ArrayList<>();
    private BindListener bindListener;
    private boolean animateNewItems = true;
    private ItemCallback itemCallback;

    public ActiveChatAdapter(Context context) {
        this.lastAnimatedPosition = -1;
        // The application context must be a DatingApplication, or this cast throws.
        this.app = (DatingApplication) context.getApplicationContext();
        this.userManager = app.getUserManager();
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSecondaryClickListener(View.OnClickListener secondaryClickListener) {
        this.secondaryClickListener = secondaryClickListener;
    }

    protected boolean isShowingFooter() {
        return showFooter;
    }

    public void setItems(List<ChatParticipant> items) {
        // Stores the given list itself and sends no notification; callers must notify the adapter
        // after changing it.
        this.items = items;
    }

    public void setItemCallback(ItemCallback callback) {
        this.itemCallback = callback;
    }

    public void setBindListener(BindListener bindListener) {
        this.bindListener = bindListener;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, ChatItemViewType.values()[viewType]);
    }

    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, ChatItemViewType viewType) {
        CommunicationItem communicationItem = createItemView(viewType);
        communicationItem.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        communicationItem.setItemClickListener(itemClickListener);
        communicationItem.setSecondaryClickListener(secondaryClickListener);
        // The footer flag is fixed per holder when it is created, so later setShowFooter calls do
        // not reach holders that already exist.
        communicationItem.setShowFooter(isShowingFooter());
        return new ChatItemViewHolder(this, communicationItem);
    }

    protected CommunicationItem createItemView(ChatItemViewType viewType) {
        boolean hasSenderLayout = viewType == ChatItemViewType.DEFAULT_SELF;
        return app.getViewFactory().createCommunicationItem(hasSenderLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item Bind logic
        CommunicationItem itemView = (CommunicationItem) holder.itemView;
        ChatParticipant participant = getItem(position);
        itemView.bind(participant);

        // Item callback
        if (position == 0 && itemCallback != null) {
            notifyFirstItemBound();
        }

        // Bind listener
        if (bindListener != null) {
            bindListener.onItemBound(participant);
        }

        // Animation logic
        if (animateNewItems && position > 0 && position == items.size() - 1 && lastAnimatedPosition < position) {
            lastAnimatedPosition = position;
            Animation animation = AnimationUtils.loadAnimation(app, AnimIds.show_chat_message);
            holder.itemView.startAnimation(animation);
        }
    }

    protected void notifyFirstItemBound() {
        itemCallback.onFirstItemBound();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        resetViewHolder(holder);
    }

    /**
     * Undoes an entry animation cut off by detaching, so a recycled view does not show stale
     * alpha, offset or motion.
     */
    private void resetViewHolder(RecyclerView.ViewHolder holder) {
        holder.itemView.setAlpha(1f);
        holder.itemView.setTranslationX(0);
        holder.itemView.clearAnimation();
    }

    public void setAnimateNewItems(boolean enable) {
        this.animateNewItems = enable;
    }
}
