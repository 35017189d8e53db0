/*
 * Builds an open-chat screen; subclasses decide how messages are fetched and sent.
 * onActivityCreated must run first: it wires the message list, adds the sender section and the
 * photo payment layer to their containers, and hooks up the attach button. Every start and every
 * send goes through load. Load runs one server action that may send a message, then fetches the
 * messages and each sender's profile. showMessages receives the result, refills the adapter and
 * scrolls to the last row.
 */
package com.galbeto.sdk.ui.communications;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.module.uploadphoto.PhotoUploadDialog;
import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.ui.widget.SenderSection;
import com.galbeto.sdk.ui.widget.module.AdvancedSenderSection;

import java.util.ArrayList;
import java.util.List;

import tn.network.server.DatingServer;
import tn.network.server.ServiceException;
import tn.phoenix.api.actions.ServerAction;

/**
 * The messages of one chat, oldest first, with the sender section under them. The messages are
 * loaded each time the fragment starts and after each message sent. Attaching a photo shows the
 * photo payment layer to a user for whom the chat waits for payment, whose upgrade opens the
 * payment dialog; a paid user attaches a picked photo.
 */
abstract class ChatMessagesFragment extends AppFragment implements SenderSection.OnSendListener {

    protected SenderSection senderSection;
    private CommunicationPhotoPaymentLayerWidget photoPaymentLayer;
    private ActiveChatAdapter adapter;
    private RecyclerView messageList;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_communications_active_chat;
    }

    /**
     * Runs inside the server action with the signed-in user's id. The order of the returned list
     * is the order shown, and the list scrolls to its last entry.
     */
    protected abstract List<MailMessage> getMessages(DatingServer server, String userId);

    /**
     * Runs before the fetch in the same action, so the sent message appears in the list that
     * follows. If it throws, the exception leaves the lambda and the fetch does not run.
     */
    protected abstract void sendMessage(DatingServer server, String userId, String text) throws ServiceException;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ActiveChatAdapter(getActivity());
        messageList = (RecyclerView) getView().findViewById(IdRes.chat_messages_list);
        messageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageList.setAdapter(adapter);
        senderSection = getApp().getListItemFactory().createSenderSection((BaseActivity) getActivity());
        senderSection.setOnSendListener(this);
        ((ViewGroup) getView().findViewById(IdRes.chat_sender_container)).addView(senderSection);
        photoPaymentLayer = getApp().getListItemFactory().createPhotoPaymentLayerItem();
        photoPaymentLayer.setUpgradeClickListener(v -> openPayment());
        ((ViewGroup) getView().findViewById(IdRes.chat_payment_layer_container)).addView(photoPaymentLayer);
        if (senderSection instanceof AdvancedSenderSection) {
            ((AdvancedSenderSection) senderSection).setOnAttachClickListener(v -> {
                // When the chat payment zone is active, attaching shows the photo payment layer
                // instead of the picker. Otherwise the picker opens with this fragment as its
                // target fragment.
                if (isPaymentRequired()) {
                    photoPaymentLayer.show();
                } else {
                    final PhotoUploadDialog picker = new PhotoUploadDialog();
                    picker.setTargetFragment(this, 0);
                    picker.show(getFragmentManager(), v);
                }
            });
        }
    }

    protected boolean isPaymentRequired() {
        return getApp().getPaymentManager().isPaymentZoneActive(PaymentZone.CHAT);
    }

    protected void openPayment() {
        getApp().getDialogHelper().showPaymentDialog();
    }

    /**
     * Back closes the open photo payment layer; otherwise it is left to the host.
     */
    public boolean handleBackPressed() {
        if (photoPaymentLayer.getVisibility() == View.VISIBLE) {
            photoPaymentLayer.hide();
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null means there is nothing to send, so a start only reloads the messages.
        load(null);
    }

    @Override
    public void onSend(String text) {
        load(text);
    }

    /**
     * Sends the text, where there is one, then loads the messages with their senders' profiles.
     */
    private void load(final String text) {
        // The id is read once and captured by the action, so the send and the fetch use the same
        // user.
        final String userId = getApp().getUserManager().getCurrentUser().getId();
        getApp().getSettingsManager().send(new ServerAction<List<ChatParticipant>>(server -> {
            if (text != null) {
                sendMessage(server, userId, text);
            }
            final List<ChatParticipant> items = new ArrayList<>();
            for (MailMessage message : getMessages(server, userId)) {
                // Each message costs one profile request, so a chat of 20 messages makes 20
                // requests.
                items.add(new ChatParticipant(server.getProfile(null, message.getSenderId()), message));
            }
            return items;
        }).setListener(this::showMessages));
    }

    private void showMessages(ServerAction<List<ChatParticipant>> action) {
        // A result that arrives after the fragment is detached is dropped.
        if (!isAdded()) {
            return;
        }
        if (!action.isSuccess()) {
            // On failure the error dialog shows and the rows already on screen stay.
            getApp().getDialogHelper().showMessageDialog(action.getError());
            return;
        }
        adapter.setItems(action.getResponse());
        adapter.notifyDataSetChanged();
        // Scrolls to the newest message; with 3 messages this is position 2.
        messageList.scrollToPosition(adapter.getItemCount() - 1);
    }
}
