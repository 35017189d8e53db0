/*
 * Lists chat rooms from the ChatRoomManager in a ListView whose rows come from the list item
 * factory. A listener must be in place by onActivityCreated, either set by the caller or taken
 * from the parent fragment, because clicks and every refresh report to it. If init was called, the
 * rooms are loaded fresh and showRooms runs as the callback; otherwise the manager's current rooms
 * show at once.
 */
package com.galbeto.sdk.ui.communications;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.ui.widget.communication.ChatRoomListItem;

import tn.network.core.models.data.chatrooms.RoomInfo;

/**
 * The service's chat rooms. A tap tells the RoomListListener, or the parent fragment where none
 * was set (as after a restore).
 */
public class ChatRoomListFragment extends AppFragment {

    private RoomListListener roomListListener;
    private boolean loadRooms;
    private ArrayAdapter<RoomInfo> adapter;

    public void setRoomListListener(RoomListListener listener) {
        this.roomListListener = listener;
    }

    /**
     * Asks for the rooms to be loaded from the service when the list shows; otherwise it shows
     * the rooms the ChatRoomManager already has.
     */
    public void init() {
        // Takes effect only if called before onActivityCreated, the only place the flag is read.
        loadRooms = true;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_communications_chat_rooms;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (roomListListener == null) {
            // When no listener was set, the parent fragment must implement RoomListListener or
            // this cast fails.
            roomListListener = (RoomListListener) getParentFragment();
        }
        adapter = new ArrayAdapter<RoomInfo>(getActivity(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A convertView is reused by a plain cast, so every view in this list must be a
                // ChatRoomListItem.
                final ChatRoomListItem item = convertView != null ? (ChatRoomListItem) convertView
                        : getApp().getListItemFactory().createChatRoomItem();
                item.bind(getItem(position));
                return item;
            }
        };
        final ListView listView = (ListView) getView().findViewById(IdRes.chat_rooms_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> roomListListener.onRoomSelected(adapter.getItem(position)));
        if (loadRooms) {
            getApp().getChatRoomManager().loadRooms(this::showRooms);
        } else {
            showRooms();
        }
    }

    private void showRooms() {
        if (!isAdded()) {
            return;
        }
        // The rows are replaced rather than merged, and the listener hears of every refresh, even
        // an empty one.
        adapter.clear();
        adapter.addAll(getApp().getChatRoomManager().getRooms());
        roomListListener.onRoomListUpdated();
    }
}
