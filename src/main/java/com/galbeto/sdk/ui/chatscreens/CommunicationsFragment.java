/*
 * Hosts an active chat pane and, when the arguments call for it, a chat list, both as child
 * fragments. On first creation it opens the chat given in the arguments, or the first chat room
 * when rooms only are asked for; after a restore the child manager keeps the chat already shown.
 * The list fragment gets this fragment as its selection listener. Each selection is handed on to
 * the listener set with setListener, which must be set before any chat is picked.
 */
package com.galbeto.sdk.ui.chatscreens;

import android.os.Bundle;
import android.view.View;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.communications.ChatType;
import com.galbeto.sdk.ui.communications.CommunicationsChat;
import com.galbeto.sdk.ui.fragment.BaseListFragment;

import tn.network.core.models.data.chatrooms.RoomInfo;

public class CommunicationsFragment extends BaseListFragment implements ChatSelectionListener{

    private ChatSelectionListener listener;
    /**
     * When true, the list is filtered to the kind of chat shown, or by the parent's flags.
     */
    private boolean singleList;
    private CommunicationsChat chat;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_communications_tablet;
    }

    @Override
    protected GATracking.Pages getGaPage() {
        return GATracking.Pages.COMMUNICATIONS_LANDSCAPE;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        // Step 1. Get params from bundle
        singleList = args.getBoolean("KEY_IS_SINGLE_LIST", true);
        chat = args.getParcelable("key_chat_to_open");
        // Only on first creation, since a restored child manager already holds the chat fragment.
        if (savedInstanceState == null) {
            // Step 2. If no chat to open is provided but asked to show RoomChat only - select the first room.
            if (chat == null && args.getBoolean("key_rooms_only", false)) {
                // Requires at least one room; get(0) throws on an empty list.
                RoomInfo info = getApp().getChatRoomManager().getRooms().get(0);
                chat = new CommunicationsChat();
                chat.setType(ChatType.ROOM);
                chat.setId(info.getRid());
            }

            // Step 3. Show chat
            showChat(chat);
        }

        // Step 4. Show chat list or hide it
        if (shouldShowChatList()) {
            showChatList();
        } else {
            hideListContainer();
        }
    }

    /**
     * The list is hidden when chatting with a user, or when only one room exists and a room chat
     * is shown or rooms only were asked for. Example: with a single room, a ROOM chat and no user
     * flag, this returns false.
     */
    private boolean shouldShowChatList() {
        Bundle args = getArguments();
        boolean isCommWithUser = args.getBoolean("key_communicate_with_user", false);
        // This read has no explicit default; Bundle returns false for a missing key.
        boolean isRoomsOnly = args.getBoolean("key_rooms_only");

        boolean showRoomChatWithNoList = isRoomsOnly || (chat != null && chat.getType() == ChatType.ROOM);
        boolean showRoomChatOnly = getApp().getChatRoomManager().hasSingleRoom() && showRoomChatWithNoList;

        return !isCommWithUser && !showRoomChatOnly;
    }

    private void hideListContainer() {
        View listContainer = getView().findViewById(IdRes.communications_list_container);
        listContainer.setVisibility(View.GONE);
    }

    /**
     * A private chat disables rooms in the list, and a room chat limits it to rooms. With no chat,
     * the parent's flags pass through. When singleList is false, the list gets no filter
     * arguments.
     */
    private void showChatList() {
        Bundle args = new Bundle();

        if (singleList) {
            if (this.chat != null) {
                switch (this.chat.getType()) {
                    case PRIVATE:
                        args.putBoolean("key_disable_rooms", true);
                        break;
                    case ROOM:
                        args.putBoolean("key_rooms_only", true);
                        break;
                }
            } else {
                Bundle parent = getArguments();
                boolean disableRooms = parent.getBoolean("key_disable_rooms", false);
                boolean roomsOnly = parent.getBoolean("key_rooms_only", false);
                args.putBoolean("key_disable_rooms", disableRooms);
                args.putBoolean("key_rooms_only", roomsOnly);
            }
        }

        // Check for existing fragment
        CommunicationListsFragment listFragment = (CommunicationListsFragment) getChildFragmentManager().findFragmentByTag(CommunicationListsFragment.class.getSimpleName());
        // An existing list fragment, such as a restored one, is kept and gets this listener, so the
        // container never gets a second one.
        if (listFragment != null) {
            listFragment.setListener(this);
            return;
        }

        listFragment = new CommunicationListsFragment();
        listFragment.setArguments(args);
        // The class name is the tag, so the lookup above finds this fragment again after a
        // restore.
        getChildFragmentManager().beginTransaction().replace(IdRes.communications_list_container, listFragment, CommunicationListsFragment.class.getSimpleName()).commit();

        // The listener is set on the instance, not passed in arguments, so a recreated list relies
        // on the lookup above to get it again.
        listFragment.setListener(this);
    }

    /**
     * Each call replaces the chat container with a new active chat fragment; a null chat leaves
     * the container as it is.
     */
    public void showChat(CommunicationsChat chat) {
        if (chat == null) return;

        ActiveChatFragment fragment = new ActiveChatFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("show_chat", chat);
        fragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(IdRes.chat_container, fragment).commit();
    }

    public void setListener(ChatSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void openChat(CommunicationsChat chat) {
        // Throws if setListener was never called.
        this.listener.openChat(chat);
    }
}
