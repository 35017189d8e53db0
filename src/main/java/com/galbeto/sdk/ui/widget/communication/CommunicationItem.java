package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ui.communications.ChatParticipant;

/**
 * Shows one chat message: the sender's login, the text and, as footer, the time. Own messages use
 * the sender layout. Chat list rows are built on it with layouts of their own; a layout may leave
 * out the login, the unread mark and the footer.
 */
public class CommunicationItem extends FrameLayout {

    protected final TextView login;
    protected final TextView text;
    private final View unreadMark;
    private final TextView footer;

    public CommunicationItem(Context context, boolean hasSenderLayout) {
        this(context, hasSenderLayout ? LayoutIds.list_item_communications_message_self : LayoutIds.list_item_communications_message);
    }

    protected CommunicationItem(Context context, int layoutId) {
        super(context);
        inflate(context, layoutId, this);
        login = (TextView) findViewById(IdRes.chat_item_login);
        text = (TextView) findViewById(IdRes.chat_item_text);
        unreadMark = findViewById(IdRes.chat_item_unread);
        footer = (TextView) findViewById(IdRes.chat_item_footer);
    }

    /**
     * The participant becomes the view's tag, for the click listeners.
     */
    public void bind(ChatParticipant participant) {
        setTag(participant);
        if (login != null) {
            login.setText(participant.getProfile() == null ? null : participant.getProfile().getLogin());
        }
        text.setText(participant.getMessage().getText());
        if (unreadMark != null) {
            unreadMark.setVisibility(participant.isUnread() ? VISIBLE : GONE);
        }
        if (footer != null) {
            footer.setText(DateUtils.formatDateTime(getContext(), participant.getMessage().getTime(), DateUtils.FORMAT_SHOW_TIME));
        }
    }

    public void setItemClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    /**
     * Clicks on the login.
     */
    public void setSecondaryClickListener(OnClickListener listener) {
        if (login != null) {
            login.setOnClickListener(listener);
        }
    }

    public void setShowFooter(boolean showFooter) {
        if (footer != null) {
            footer.setVisibility(showFooter ? VISIBLE : GONE);
        }
    }
}
