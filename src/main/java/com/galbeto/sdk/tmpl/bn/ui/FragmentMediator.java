/*
 * Decides which fragments and activities this template shows by overriding the SDK mediator's
 * factory and navigation hooks. Each factory method returns a new instance on every call. Home and
 * search depend on grid mode, read from the activity context, and auth depends on a boolean
 * resource. The chat navigation methods all build a CommunicationsTabletFragment, configure it
 * through Bundle flags and pass it to showFragment; the rooms variant first waits for the rooms to
 * load.
 */
package com.galbeto.sdk.tmpl.bn.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.module.activities.fragment.ActivityFragment;
import com.galbeto.sdk.module.auth.basic.fragment.LegacyAuthFragment;
import com.galbeto.sdk.module.auth.step.registration.AuthStepHostFragment;
import com.galbeto.sdk.module.profile.gallery.OwnProfileFragment;
import com.galbeto.sdk.module.profile.gallery.UserProfileFragment;
import com.galbeto.sdk.module.search.adapter.SearchGridFragment;
import com.galbeto.sdk.module.search.params.SearchCriteriaBottomFragment;
import com.galbeto.sdk.BoolIds;
import com.galbeto.sdk.tmpl.bn.ui.userinfo.UserInfoFragment;
import com.galbeto.sdk.tmpl.bn.ui.activity.AuthActivity;
import com.galbeto.sdk.tmpl.bn.ui.activity.MainActivity;
import com.galbeto.sdk.ui.chatscreens.ActiveChatFragment;
import com.galbeto.sdk.ui.chatscreens.CommunicationsTabletFragment;
import com.galbeto.sdk.ui.communications.ChatType;
import com.galbeto.sdk.ui.communications.CommunicationsChat;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.ui.fragment.AuthFragment;
import com.galbeto.sdk.ui.fragment.BaseListFragment;
import com.galbeto.sdk.ui.fragment.ProfileListView;
import com.galbeto.sdk.ui.fragment.UserInfoBaseFragment;
import com.galbeto.sdk.ui.fragment.list.ChatListFragment;
import com.galbeto.sdk.ui.fragment.list.SearchParamsFragment;
import com.galbeto.sdk.ui.fragment.list.TabletListFragment;
import com.galbeto.sdk.util.ListStateUtil;

import tn.network.core.models.data.profile.Profile;

public class FragmentMediator extends com.galbeto.sdk.ui.FragmentMediator {

    @Override
    protected Fragment createProfileFragment() {
        return createProfileFragmentImpl();
    }

    /**
     * This protected hook returns the narrower AppFragment, so a subclass can replace the
     * own-profile screen without touching the override above.
     */
    protected AppFragment createProfileFragmentImpl() {
        return new OwnProfileFragment();
    }

    @Override
    protected BaseListFragment createUserProfileFragment() {
        return new UserProfileFragment();
    }

    @Override
    public Fragment createChatFragment() {
        return new ChatListFragment();
    }

    @Override
    public Fragment createHomeFragment() {
        // In grid mode the home screen becomes a TabletListFragment; in list mode the SDK default
        // is used.
        if (ListStateUtil.isGridMode(getActivityContext())) {
            return new TabletListFragment();
        } else {
            return super.createHomeFragment();
        }
    }

    public FragmentMediator(Context context) {
        super(context);
    }

    @Override
    public Class getAuthActivityClass() {
        return AuthActivity.class;
    }

    @Override
    protected AuthFragment createAuthFragment() {
        // When the use_step_auth boolean resource is true, the step host is used; otherwise the
        // legacy auth fragment is used. As a resource value, it can vary per resource
        // configuration.
        return context.getResources().getBoolean(BoolIds.use_step_auth)
                ? new AuthStepHostFragment() : new LegacyAuthFragment();
    }

    @Override
    public Class getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    protected BaseListFragment createListFragment() {
        return new ActiveChatFragment();
    }

    @Override
    public void showChatList() {
        Fragment fragment = new CommunicationsTabletFragment();
        Bundle arguments = new Bundle();
        // These flags give a single-list layout with rooms disabled. The keys are plain strings,
        // so they must match what CommunicationsTabletFragment reads.
        arguments.putBoolean("KEY_IS_SINGLE_LIST", true);
        arguments.putBoolean("key_disable_rooms", true);
        fragment.setArguments(arguments);
        showFragment(fragment, true);
    }

    @Override
    public void showActiveChat(CommunicationsChat chat) {
        Fragment fragment = new CommunicationsTabletFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("KEY_IS_SINGLE_LIST", true);
        // The chat to open travels as a Parcelable under key_chat_to_open; no rooms flag is set on
        // this path.
        arguments.putParcelable("key_chat_to_open", chat);
        fragment.setArguments(arguments);
        showFragment(fragment, true);
    }

    @Override
    public void showRoomsList() {
        Fragment fragment = new CommunicationsTabletFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("KEY_IS_SINGLE_LIST", true);
        arguments.putBoolean("key_rooms_only", true);
        fragment.setArguments(arguments);
        // The fragment is shown only from the loadRooms callback, so nothing appears until the
        // rooms have loaded, and never if the callback never runs.
        app.getChatRoomManager().loadRooms(() -> showFragment(fragment, true));
    }

    @Override
    public void showPrivateChat(Profile profile) {
        Fragment fragment = new CommunicationsTabletFragment();
        Bundle arguments = new Bundle();
        // This path uses key_communicate_with_user instead of KEY_IS_SINGLE_LIST. Because no chat
        // is passed in, it builds a PRIVATE chat keyed by the profile's id. A null profile throws
        // at getId().
        arguments.putBoolean("key_communicate_with_user", true);
        CommunicationsChat chat = new CommunicationsChat();
        chat.setType(ChatType.PRIVATE);
        chat.setId(profile.getId());
        arguments.putParcelable("key_chat_to_open", chat);
        fragment.setArguments(arguments);
        showFragment(fragment, true);
    }

    @Override
    public Fragment createActivityFragment() {
        return new ActivityFragment();
    }

    @Override
    public ProfileListView createSearchFragment() {
        // In grid mode this returns a SearchGridFragment with video_enabled set; in list mode it
        // returns the SDK default search fragment.
        if (ListStateUtil.isGridMode(getActivityContext())) {
            SearchGridFragment searchGridFragment = new SearchGridFragment();
            Bundle fragmentArguments = new Bundle();
            fragmentArguments.putBoolean("video_enabled", true);
            searchGridFragment.setArguments(fragmentArguments);
            return searchGridFragment;
        } else {
            return super.createSearchFragment();
        }
    }

    @Override
    public SearchParamsFragment createSearchParamsFragment() {
        return new SearchCriteriaBottomFragment();
    }

    @Override
    public UserInfoBaseFragment createUserInfoFragment() {
        return new UserInfoFragment();
    }
}
