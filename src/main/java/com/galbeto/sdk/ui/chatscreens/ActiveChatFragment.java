/*
 * Shows a single chat, private or room, in a child container, and builds the toolbar, the
 * right-side user list drawer and the back handling around it. onAttach takes the chat from the
 * arguments. onActivityCreated may replace it with the saved chat, then setupChatView opens the
 * matching child fragment and posts ChatOpenedEvent. onViewReady puts the room user list into the
 * drawer's container. Between onStart and onStop the fragment is registered for server and RPC
 * actions, and those handlers go back when a room join fails or the room is closed. onDestroy
 * leaves the chat room.
 */
package com.galbeto.sdk.ui.chatscreens;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.galbeto.sdk.DrawableIds;
import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.MenuIds;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.ChatOpenedEvent;
import com.galbeto.sdk.events.CloseChatEvent;
import com.galbeto.sdk.manager.SettingsManager;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.model.GATracking.Pages;
import com.galbeto.sdk.ui.communications.ChatType;
import com.galbeto.sdk.ui.communications.CommunicationsChat;
import com.galbeto.sdk.ui.communications.PrivateChatFragment;
import com.galbeto.sdk.ui.communications.RoomChatProgressFragment;
import com.galbeto.sdk.ui.fragment.BaseListFragment;
import com.galbeto.sdk.ui.fragment.list.RoomUserListFragment;
import com.galbeto.sdk.ui.widget.util.DrawerController;
import com.galbeto.sdk.ui.widget.util.DrawerHelper;
import com.galbeto.sdk.ui.widget.util.DrawerSide;

import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.models.rpc.CloseRoomMessage;
import tn.network.core.rpc.RPCResult.Status;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.rpc.chatrooms.JoinRoomAction;

public class ActiveChatFragment extends BaseListFragment {

	/**
	 * Set from the arguments in onAttach and replaced by a saved chat in onActivityCreated. It
	 * stays null when neither gives a chat, and several methods fall back to generic titles and
	 * pages in that case.
	 */
	protected CommunicationsChat currentChat;
	/**
	 * Cached in onActivityCreated; handleBackPressed looks up the private chat child through it.
	 */
	protected FragmentManager childFragmentManager;
	private Toolbar toolbar;
	private UserManager userManager;
	/**
	 * Created only when a chat exists, so it can be null; isDrawerOpen checks for that.
	 */
	private DrawerController drawerController;
	private SettingsManager settingsManager;

	@Override
	protected int getLayoutId() {
		return LayoutIds.fragment_chat;
	}


	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		// Requests the options menu so the user list toggle and the home item reach
		// onOptionsItemSelected.
		setHasOptionsMenu( true );
		super.onActivityCreated( savedInstanceState );
		childFragmentManager = getChildFragmentManager();
		settingsManager = getApp().getSettingsManager();
		userManager = getApp().getUserManager();
		// Restoring after onAttach means a saved chat overrides the one built from the arguments,
		// and it must happen before setupChatView reads currentChat.
		restoreChatState( savedInstanceState );
		setupChatView();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The toolbar belongs to the destroyed view, so the reference is dropped; setupChatView
		// finds it again on the next view.
		toolbar = null;
	}

	@Override
	public void onAttach( Context context ) {
		super.onAttach( context );
		if ( getArguments() != null ) {
			// "show_chat" wins when both keys are present. With "show_chat_with_uer", only the
			// profile's id is kept, as a PRIVATE chat id.
			if ( getArguments().containsKey( "show_chat" ) ) {
				currentChat = getArguments().getParcelable( "show_chat" );
			} else if ( getArguments().containsKey( "show_chat_with_uer" ) ) {
				final Profile user = getArguments().getParcelable( "show_chat_with_uer" );
				currentChat = new CommunicationsChat();
				currentChat.setType( ChatType.PRIVATE );
				currentChat.setId( user.getId() );
			}
		}
	}

	private void setupChatView() {
		// With no chat to show, the child back stack is popped and nothing below runs.
		if ( currentChat == null ) {
			childFragmentManager.popBackStack();
		} else {
			// Locks the inherited drawerLayout's right side closed, so the right drawer here opens
			// only through drawerController.
			drawerLayout.setDrawerLockMode( DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT );
			setupDrawer();
			toolbar = (Toolbar) getView().findViewById( IdRes.chat_toolbar );
			// hasBackButton equals hasOwnToolbar: an own toolbar gets a back icon and the chat
			// title; otherwise the toolbar is hidden.
			if ( hasBackButton() ) {
				toolbar.setNavigationIcon( DrawableIds.ic_button_back_normal );
				toolbar.setTitle( getChatTitle() );
			} else {
				toolbar.setVisibility( View.GONE );
			}

			// Only PRIVATE opens a private chat; any other type is treated as a room and opened by
			// its id.
			if ( currentChat.getType().equals( ChatType.PRIVATE ) ) {
				openPrivateChat( currentChat );
			} else {
				openRoomChat( currentChat.getId() );
			}
			// CommunicationsTabletFragment handles this event by copying getChatTitle into the
			// host's title.
			postChatOpenedEvent();

			final FrameLayout frameLayout = (FrameLayout) getView().findViewById( IdRes.active_chat_container );

			if ( getApp().getUserManager().isSplitActive( SplitType.NEW_BN_SPLIT ) ) {
				frameLayout.setBackground( getApp().getResources().getDrawable( DrawableIds.bg_chat_content_bdu ) );
			}
		}
	}

	private void setupDrawer() {
		// The drawer wraps user_list_container, which showUserList fills with the room user list.
		drawerController = DrawerHelper.create( DrawerSide.RIGHT, getView().findViewById( IdRes.user_list_container ), true );
	}

	private boolean isDrawerOpen() {
		return drawerController != null && drawerController.isOpen();
	}

	private void closeDrawer() {
		drawerController.close();
	}

	private void openDrawer() {
		drawerController.open();
	}

	private void openPrivateChat( CommunicationsChat chat ) {
		// If the host is inactive or the fragment is detached, nothing is shown and no page view
		// is tracked.
		if ( hostActivity.isActive() && isAdded() ) {
			getApp().getAnalyticsManager().trackPageView( Pages.PRIVATE_CHAT );
			final Profile profile = userManager.findProfile( chat.getId() );

			final Profile user;
			// An unknown id gets a new profile that carries only that id and is marked not inited.
			if ( profile == null ) {
				user = getApp().getUserManager().createProfile();
				user.setId( chat.getId() );
				user.setInited( false );
			} else {
				user = profile;
			}

			// handleBackPressed finds the private chat child through this tag.
			showFragment( getApp().getFragmentMediator().createPrivateChatFragment( user ), "ActivePrivateChatFragment" );
		}
	}

	@Override
	protected Pages getGaPage() {
        if ( currentChat == null ) {
            return Pages.COMMUNICATION;
        }
        // Any non-PRIVATE chat counts as a room for analytics; no chat counts as the general
        // communication page.
        return currentChat.getType().equals( ChatType.PRIVATE ) ? Pages.PRIVATE_CHAT : Pages.CHAT_ROOM;
	}



	private void openRoomChat( String roomId ) {

		if ( isAdded() && hostActivity.isActive() ) {
			final Fragment fragment = getFragmentMediator().createRoomChatFragment( roomId );
			showFragment( fragment, RoomChatProgressFragment.class.getSimpleName() );

		}


	}

	private void showFragment( Fragment fragment, String tag ) {

		// Replacing the content means a newly opened chat removes the previous child. The commit
		// is asynchronous.
		getChildFragmentManager().beginTransaction().replace( IdRes.active_chat_container, fragment, tag ).commit();
	}

	@Override
	public boolean hasBackButton() {
		return hasOwnToolbar();
	}

	@Override
	public Toolbar getToolbar() {
		// Null when the host supplies the toolbar.
		return hasOwnToolbar() ? toolbar : null;
	}

	/**
	 * Restore current state of Chat from the saved instance state
	 */
	private void restoreChatState( Bundle savedInstanceState ) {
		if ( savedInstanceState != null && savedInstanceState.containsKey( "last_opened_chat" ) ) {
			currentChat = savedInstanceState.getParcelable( "last_opened_chat" );
		}
	}

	@Override
	public void onSaveInstanceState( Bundle outState ) {
		// Written even when currentChat is null; restoreChatState then sets it back to null.
		outState.putParcelable( "last_opened_chat", currentChat );
		super.onSaveInstanceState( outState );
	}

	private void postChatOpenedEvent() {
		getEventBus().post( new ChatOpenedEvent() );
	}


	private void goBack() {

		getActivity().onBackPressed();
	}

	@Override
	public boolean shouldHandleBack() {
		return true;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		hideKeyboard();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs for every destroyed instance, whatever the chat type.
		getApp().getChatRoomManager().exitRoom();
	}

	private void hideKeyboard() {
		getFragmentMediator().hideKeyboard();
	}

	@Override
	protected void populateOptionsMenu( Menu menu, MenuInflater inflater ) {
		super.populateOptionsMenu( menu, inflater );
		inflater.inflate( MenuIds.menu_active_chat, menu );
		// The user list action shows only for ROOM chats and stays hidden while no chat is set.
		final boolean isRoom = currentChat != null && currentChat.getType().equals( ChatType.ROOM );
		menu.findItem( IdRes.action_show_user_list ).setVisible( isRoom );
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		if ( item.getItemId() == android.R.id.home ) {

			getActivity().onBackPressed();
		} else if ( item.getItemId() == IdRes.action_show_user_list ) {

			// Acts as a toggle. The keyboard is hidden only when the drawer opens.
			if ( isDrawerOpen() ) {
				closeDrawer();
			} else {
				openDrawer();
				getFragmentMediator().hideKeyboard();
			}


		} else {
			return super.onOptionsItemSelected( item );
		}


		// Home and the user list action are reported as handled; other items go to the base class.
		return true;
	}

	@Override
	protected void onViewReady() {
		super.onViewReady();
		// Each time the view is ready, the drawer's list is replaced with a new fragment.
		showUserList();
	}

	private void showUserList() {
		final RoomUserListFragment fragment = getUserListFragment();
		getChildFragmentManager().beginTransaction().replace( IdRes.user_list_container, fragment ).commit();
	}

	private RoomUserListFragment getUserListFragment() {
		return getFragmentMediator().createRoomUserListFragment();
	}

	// Called reflectively for RPC results
	private void onRPCAction( JoinRoomAction action ) {

		// Leaves only when the join failed with an ERROR status that carries data; a failure
		// without data keeps the screen open.
		if ( !action.isSuccess() && action.getResponse().getResult().getStatus() == Status.ERROR && action.getResponse().getResult().getData() != null ) {
			goBack();
		}
	}

	// Called reflectively when the server closes the room
	private void onRPCAction( CloseRoomMessage message ) {

		goBack();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with the unregister calls in onStop, so the action handlers are bound to the
		// started state.
		settingsManager.registerServerActions( this );
		settingsManager.registerRpcActions( this );
	}

	@Override
	public void onStop() {
		super.onStop();
		settingsManager.unregisterServerActions( this );
		settingsManager.unregisterRpcActions( this );
	}

	@Override
	public String getChatTitle() {
		// Example: PRIVATE with a known profile whose login is "anna" gives "anna". An unknown
		// profile or an empty login falls back to the communications string, and ROOM gives the
		// chat room string.
		if ( currentChat == null ) {
			return getString( StringIds.side_navigation_communications );
		}
		String title = null;
		switch ( currentChat.getType() ) {
			case PRIVATE:
				final Profile user = getApp().getUserManager().findProfile( currentChat.getId() );
				if ( user != null ) {
					title = getLoginOf( user );
				}
				break;
			case ROOM:
				title = getApp().getString( StringIds.side_navigation_chat_room );
				break;
			default:
				break;

		}
		return TextUtils.isEmpty( title ) ? getString( StringIds.side_navigation_communications ) : title;
	}

	private String getLoginOf( Profile user ) {
		return user != null ? user.getLogin() : null;
	}

	@SuppressWarnings( "unused" )
	public void onServerAction( ProfileAction action ) {

		// Reacts only to updates about this chat's user id. It retitles the toolbar, re-posts
		// ChatOpenedEvent so the parent retitles too, and rebuilds the menu.
		if ( currentChat != null && currentChat.getId().equals( action.getUserId() ) ) {
			toolbar.setTitle( getChatTitle() );
			postChatOpenedEvent();
			getActivity().supportInvalidateOptionsMenu();
		}
	}

	@SuppressWarnings( "unused" )
	public void onEvent( CloseChatEvent event ) {
		goBack();
	}

	@Override
	public boolean handleBackPressed() {

		// Back order: an open drawer closes first. Then a visible private chat child may consume
		// the press, and otherwise the base class decides.
		if ( isDrawerOpen() ) {
			closeDrawer();
			return true;
		} else {
			final PrivateChatFragment privateChatFragment = (PrivateChatFragment) childFragmentManager.findFragmentByTag( "ActivePrivateChatFragment" );

			// && binds tighter than ||, so super runs whenever the private chat child is missing,
			// hidden or declines the press.
			return privateChatFragment != null && privateChatFragment.isVisible() && privateChatFragment.handleBackPressed() || super.handleBackPressed();
		}
	}

	@Override
	public String getScreenName() {
		// Any non-PRIVATE chat is reported as a room; no chat uses the base name.
		return currentChat == null ? super.getScreenName() : currentChat.getType() == ChatType.PRIVATE ? "COMMUNICATIONS_PRIVATE_CHATS_ONLY" : "COMMUNICATIONS_ROOM";
	}

	public CommunicationsChat getCurrentChat() {
		return currentChat;
	}
}
