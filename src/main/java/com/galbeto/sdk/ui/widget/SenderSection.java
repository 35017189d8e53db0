package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;

/**
 * The text input and send button under a chat. Send hands the trimmed, non-empty text to the
 * listener and clears the input.
 */
public class SenderSection extends FrameLayout {

    /**
     * Receives the text to send.
     */
    public interface OnSendListener {
        void onSend(String text);
    }

    private final EditText input;
    private OnSendListener onSendListener;

    public SenderSection(Context context) {
        this(context, LayoutIds.section_sender_simple);
    }

    protected SenderSection(Context context, int layoutId) {
        super(context);
        inflate(context, layoutId, this);
        input = (EditText) findViewById(IdRes.chat_sender_input);
        findViewById(IdRes.chat_sender_send).setOnClickListener(v -> send());
    }

    public void setOnSendListener(OnSendListener listener) {
        this.onSendListener = listener;
    }

    private void send() {
        final String text = input.getText().toString().trim();
        if (!text.isEmpty() && onSendListener != null) {
            onSendListener.onSend(text);
            input.setText(null);
        }
    }
}
