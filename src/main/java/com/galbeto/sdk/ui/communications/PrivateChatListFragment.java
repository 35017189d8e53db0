/*
 * Reloads the private chat list each time the fragment starts. The adapter and list must already
 * exist from onActivityCreated by then. One server action fetches the user's chat messages and,
 * for each one, the partner's profile; showChats fills the adapter when it returns. After a
 * refresh, the partner profiles are registered with the user manager, the empty stub is added the
 * first time, the list may scroll to a requested chat, and the parent is told.
 */
package com.galbeto.sdk.ui.communications;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.ui.widget.communication.CommunicationItem;

import java.util.ArrayList;
import java.util.List;

import tn.phoenix.api.actions.ServerAction;

/**
 * The signed-in user's private chats, newest first, each with its partner and last message. A
 * tap tells the parent CommunicationsListener; the argument key_scroll_to_chat scrolls to that
 * chat; with no chats the empty stub shows.
 */
public class PrivateChatListFragment extends AppFragment {

    private ArrayAdapter<ChatParticipant> adapter;
    private ListView listView;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_communications_private_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ArrayAdapter<ChatParticipant>(getActivity(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A convertView is reused by a plain cast, so every row must be a
                // CommunicationItem; new rows come from the factory, called with true.
                final CommunicationItem item = convertView != null ? (CommunicationItem) convertView
                        : getApp().getListItemFactory().createChatItemDefault(true);
                item.bind(getItem(position));
                return item;
            }
        };
        listView = (ListView) getView().findViewById(IdRes.chat_private_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> openChat(adapter.getItem(position)));
    }

    @Override
    public void onStart() {
        super.onStart();
        loadChats();
    }

    private void loadChats() {
        final String userId = getApp().getUserManager().getCurrentUser().getId();
        getApp().getSettingsManager().send(new ServerAction<List<ChatParticipant>>(server -> {
            final List<ChatParticipant> chats = new ArrayList<>();
            for (MailMessage message : server.getChats(userId)) {
                // The partner is whichever of sender and recipient is not the user: for user A, a
                // message A→B and a message B→A both give partner B.
                final String partnerId = message.getSenderId().equals(userId) ? message.getRecipientId() : message.getSenderId();
                chats.add(new ChatParticipant(server.getProfile(null, partnerId), message));
            }
            return chats;
        }).setListener(this::showChats));
    }

    private void showChats(ServerAction<List<ChatParticipant>> action) {
        // A failed load shows no error and leaves the previous rows in place.
        if (!isAdded() || !action.isSuccess()) {
            return;
        }
        adapter.clear();
        for (ChatParticipant chat : action.getResponse()) {
            // The partners become known, so an opened chat has its title at once.
            getApp().getUserManager().addProfile(chat.getProfile());
            adapter.add(chat);
        }
        // The stub is created and added to the root view only the first time; later refreshes find
        // it through getEmptyView. The root view must be a ViewGroup.
        if (listView.getEmptyView() == null) {
            final View stub = getApp().getListItemFactory().createEmptyChatItem();
            ((ViewGroup) getView()).addView(stub);
            listView.setEmptyView(stub);
        }
        scrollToChat();
        getCommunicationsListener().onChatListUpdated();
    }

    private void scrollToChat() {
        // Rows match by partner profile id. Without arguments or without the key, chatId is null,
        // nothing matches and the scroll position stays.
        final String chatId = getArguments() == null ? null : getArguments().getString("key_scroll_to_chat");
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getProfile().getId().equals(chatId)) {
                listView.setSelection(i);
                break;
            }
        }
    }

    private void openChat(ChatParticipant participant) {
        final CommunicationsChat chat = new CommunicationsChat();
        chat.setType(ChatType.PRIVATE);
        // The chat id is the partner's profile id, the same value scrollToChat compares.
        chat.setId(participant.getProfile().getId());
        chat.setParticipant(participant);
        getCommunicationsListener().onChatSelected(chat);
    }

    private CommunicationsListener getCommunicationsListener() {
        // Looked up on each call rather than stored; the parent fragment must implement
        // CommunicationsListener.
        return (CommunicationsListener) getParentFragment();
    }
}
