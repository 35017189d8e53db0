/*
 * Fills a one-line-per-row list with user logins fetched from the server for a chat room. The
 * fragment listens for RPC actions only between onStart and onStop. While started, it loads the
 * joined room's users once and reloads them whenever a join action succeeds. Each load goes
 * through loadUsers, whose response replaces the adapter's whole contents.
 */
package com.galbeto.sdk.ui.fragment.list;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ui.fragment.AppFragment;

import java.util.List;

import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.actions.rpc.chatrooms.JoinRoomAction;

/**
 * The logins of the users in the joined room, loaded when the list starts and after each
 * successful join.
 */
public class RoomUserListFragment extends AppFragment {

    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_communications_users_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each row is a single text line from the platform layout, holding one login.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ((ListView) getView().findViewById(IdRes.chat_users_list)).setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering before the first load means a join result that arrives while the fragment is
        // started reaches onRPCAction.
        getListenerManager().registerRpcActions(this);
        // A null room id, as before any join, leaves the list as it is.
        loadUsers(getApp().getChatRoomManager().getJoinedRoomId());
    }

    @Override
    public void onStop() {
        super.onStop();
        // This undoes the registration made in onStart, so join results stop reaching this
        // fragment once it is stopped.
        getListenerManager().unregisterRpcActions(this);
    }

    // Called reflectively for RPC results
    @SuppressWarnings("unused")
    private void onRPCAction(JoinRoomAction action) {
        if (action.isSuccess()) {
            loadUsers(action.getRoomId());
        }
    }

    private void loadUsers(final String roomId) {
        if (roomId != null) {
            getListenerManager().send(new ServerAction<List<Profile>>(server -> server.getRoomUsers(roomId)).setListener(action -> {
                // Clearing first makes each response replace the list instead of appending to it,
                // so repeated loads do not duplicate logins.
                adapter.clear();
                for (Profile user : action.getResponse()) {
                    adapter.add(user.getLogin());
                }
            }));
        }
    }
}
