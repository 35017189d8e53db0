package com.galbeto.sdk.ui.widget.module;

import android.content.Context;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ui.widget.SenderSection;

/**
 * The sender section with a button to attach a photo or video.
 */
public class AdvancedSenderSection extends SenderSection {

    public AdvancedSenderSection(Context context) {
        super(context, LayoutIds.section_sender_video);
    }

    public void setOnAttachClickListener(OnClickListener listener) {
        findViewById(IdRes.chat_sender_attach).setOnClickListener(listener);
    }
}
