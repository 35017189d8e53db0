package com.galbeto.sdk.ui.communications;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.module.uploadphoto.PhotoUploadDialog;
import com.galbeto.sdk.ui.WidgetFactory;
import com.galbeto.sdk.ui.widget.module.AdvancedSenderSection;

import java.util.List;

import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.profile.Profile;
import tn.network.server.DatingServer;
import tn.network.server.ServiceException;

/**
 * The private chat with the user given as KEY_USER. Unpaid users read and send; the payment
 * layer under the messages invites them to pay, and attaching a photo shows the photo payment
 * layer. Both pay buttons open the payment dialog. A paid user attaches a picked photo.
 */
public class PrivateChatFragment extends ChatMessagesFragment {

    public static final String KEY_USER = "key_user";

    private Profile user;
    private CommunicationPhotoPaymentLayerWidget photoPaymentLayer;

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
        photoPaymentLayer = factory.createPhotoPaymentLayerItem();
        photoPaymentLayer.setUpgradeClickListener(v -> openPayment());
        final ViewGroup container = (ViewGroup) getView().findViewById(IdRes.chat_payment_layer_container);
        container.addView(paymentLayer);
        container.addView(photoPaymentLayer);
        if (isPaymentRequired()) {
            paymentLayer.show();
        }
        if (senderSection instanceof AdvancedSenderSection) {
            ((AdvancedSenderSection) senderSection).setOnAttachClickListener(v -> {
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

    private boolean isPaymentRequired() {
        return getApp().getPaymentManager().isPaymentZoneActive(PaymentZone.CHAT);
    }

    private void openPayment() {
        getApp().getDialogHelper().showPaymentDialog();
    }

    @Override
    protected List<MailMessage> getMessages(DatingServer server, String userId) {
        return server.getConversation(userId, user.getId());
    }

    @Override
    protected void sendMessage(DatingServer server, String userId, String text) throws ServiceException {
        server.sendMessage(userId, user.getId(), text);
    }

    /**
     * Back closes the open photo payment layer; otherwise it is left to the host.
     */
    public boolean handleBackPressed() {
        if (photoPaymentLayer != null && photoPaymentLayer.getVisibility() == View.VISIBLE) {
            photoPaymentLayer.hide();
            return true;
        }
        return false;
    }
}
