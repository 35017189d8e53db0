package com.galbeto.sdk.ui.communications;

import android.os.Bundle;
import android.view.ViewGroup;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.ui.WidgetFactory;

import java.util.List;

import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.profile.Profile;
import tn.network.server.DatingServer;
import tn.network.server.ServiceException;

/**
 * The private chat with the user given as KEY_USER. Unpaid users read and send; the payment
 * layer under the messages invites them to pay; its pay button opens the payment dialog.
 */
public class PrivateChatFragment extends ChatMessagesFragment {

    public static final String KEY_USER = "key_user";

    private Profile user;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        user = getArguments().getParcelable(KEY_USER);
        super.onActivityCreated(savedInstanceState);
        // A bare profile holding only the id is completed by the service.
        if (!user.isInited()) {
            getApp().getUserManager().requestProfile(user.getId());
        }
        setupPaymentLayers();
    }

    private void setupPaymentLayers() {
        final WidgetFactory factory = getApp().getListItemFactory();
        final CommunicationPaymentLayerWidget paymentLayer;
        if (getApp().getUserManager().isSplitActive(SplitType.NEW_BN_SPLIT)) {
            final CommunicationPaymentLayerWidgetBDU layer = new CommunicationPaymentLayerWidgetBDU(getActivity());
            layer.bindProfile(user);
            paymentLayer = layer;
        } else {
            paymentLayer = factory.createPaymentLayerItem();
        }
        paymentLayer.setPayClickListener(v -> openPayment());
        // Under the photo payment layer that the chat's attach shows.
        ((ViewGroup) getView().findViewById(IdRes.chat_payment_layer_container)).addView(paymentLayer, 0);
        if (isPaymentRequired()) {
            paymentLayer.show();
        }
    }

    @Override
    protected List<MailMessage> getMessages(DatingServer server, String userId) {
        return server.getConversation(userId, user.getId());
    }

    @Override
    protected void sendMessage(DatingServer server, String userId, String text) throws ServiceException {
        server.sendMessage(userId, user.getId(), text);
    }
}
