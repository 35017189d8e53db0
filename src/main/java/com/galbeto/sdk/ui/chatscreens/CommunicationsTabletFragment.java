/*
 * Hosts the communications screen in communications_content_container. It shows one of three
 * layouts: a two-pane CommunicationsFragment on large two-pane screens, a
 * CommunicationListsFragment alone, or a single ActiveChatFragment. currentChat tracks the shown
 * chat, and chatPending marks a chat opened through showActiveChat. On back, a pending chat in a
 * single-list mode returns to the list and hands it the last chat id. The fragment listens to the
 * lists it creates and routes picks in openChat. It also retitles the host on ChatOpenedEvent.
 */
package com.galbeto.sdk.ui.chatscreens;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.BoolIds;
import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.ChatOpenedEvent;
import com.galbeto.sdk.model.GATracking.Pages;
import com.galbeto.sdk.ui.communications.ChatType;
import com.galbeto.sdk.ui.communications.CommunicationsChat;
import com.galbeto.sdk.ui.fragment.BaseListFragment;
import com.galbeto.sdk.util.ListStateUtil;

import tn.network.core.models.data.profile.Profile;

public class CommunicationsTabletFragment extends BaseListFragment implements ChatSelectionListener {

	/**
	 * Saved under CURRENT_CHAT_KEY and read back in onRestoreState.
	 */
	private CommunicationsChat currentChat;
	private final String CURRENT_CHAT_KEY = "key_current_chat";
	private final String TABLET_TAG = "TAG_COMMUNICATIONS_TABLET";
	/**
	 * True while a chat opened by showActiveChat is on screen. It is cleared in onActivityCreated
	 * and when back returns to the list.
	 */
	private boolean chatPending;

	@Override
	protected int getLayoutId() {

		return LayoutIds.fragment_communications_content;
	}


	@Override
	protected Pages getGaPage() {

		return Pages.COMMUNICATION;
	}

	@Override
	public void onSaveInstanceState( Bundle outState ) {
		super.onSaveInstanceState( outState );
		outState.putParcelable( CURRENT_CHAT_KEY, currentChat );
	}

	@Override
	protected void onRestoreState( Bundle savedInstanceState ) {
		super.onRestoreState( savedInstanceState );
		if ( savedInstanceState != null ) {
			currentChat = savedInstanceState.getParcelable( CURRENT_CHAT_KEY );
		}
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );
		// Cleared first; showActiveChat below sets it again when a chat is shown.
		chatPending = false;

		if ( currentChat == null ) {
			final CommunicationsChat chatToOpen;
			// The requested chat is read once and removed from the arguments, so a later
			// onActivityCreated with no current chat does not reopen it.
			if ( getArguments().containsKey( "key_chat_to_open" ) ) {
				chatToOpen = getArguments().getParcelable( "key_chat_to_open" );
				getArguments().remove( "key_chat_to_open" );
			} else {
				chatToOpen = null;
			}


			currentChat = chatToOpen;
		}

		// Two-pane screens always get the combined fragment, even with a chat set. Otherwise the
		// list shows when there is no chat, and the chat shows when there is one.
		if ( ListStateUtil.isLargeScreen( getContext() ) && ListStateUtil.isTwoPane( getContext() ) ) {
			showTabletChatList();
		} else if ( currentChat == null ) {
			showChatList( null );
		} else {
			showActiveChat( currentChat );
		}
	}

	@Override
	public boolean handleBackPressed() {
		// The options menu is rebuilt on every back press.
		getActivity().supportInvalidateOptionsMenu();
		final Bundle arguments = getArguments();
		final boolean disableRooms = arguments.getBoolean( "key_disable_rooms", false );
		final boolean roomsOnly = arguments.getBoolean( "key_rooms_only", false );

		// The list is shown only when all hold: a single-list mode is on, a chat opened here is
		// pending, the screen is not for one user, and the chat is not a joined room. Example:
		// rooms only with a pending room that is no longer joined returns to the list.
		boolean showChatList = disableRooms || roomsOnly;
		showChatList = showChatList && chatPending;
		final boolean communicateWithUser = getArguments().getBoolean( "key_communicate_with_user", false );
		showChatList = showChatList && !communicateWithUser;
		showChatList = showChatList && (currentChat.getType() != ChatType.ROOM || !getApp().getChatRoomManager().isJoined());

		// A private chat first lets its ActiveChatFragment consume the press, for example to close
		// its drawer.
		if ( currentChat != null && currentChat.getType() == ChatType.PRIVATE ) {
			final ActiveChatFragment fragment = (ActiveChatFragment) getChildFragmentManager().findFragmentByTag( ActiveChatFragment.class.getSimpleName() );
			if ( fragment != null && fragment.isVisible() ) {
				if ( fragment.handleBackPressed() ) {
					return true;
				}
			}

		}



		if ( showChatList ) {
			// With the custom chat toolbar the host toolbar is reset before the list returns.
			if ( getResources().getBoolean( BoolIds.Communications_ActiveChat_CustomToolbar ) ) {
				hostActivity.resetToolbar( this );
			}
			chatPending = false;
			// The id is kept before clearing currentChat so the list can scroll to that chat.
			final String lastChatId = currentChat.getId();
			currentChat = null;
			showChatList( lastChatId );
			// currentChat is null by now, so this is the mode title.
			hostActivity.setScreenTitle( getChatTitle() );
			return true;
		} else
			return super.handleBackPressed();

	}

	private void showChatList( String chatId ) {
		final Bundle arguments = getArguments();
		final CommunicationListsFragment fragment = new CommunicationListsFragment();
		final Bundle bundle = new Bundle();
		// Only single-list screens forward the mode flags and the last chat; otherwise the list
		// gets empty arguments and runs in NORMAL mode with both tabs.
		if ( arguments.getBoolean( "KEY_IS_SINGLE_LIST", false ) ) {
			bundle.putBoolean( "key_disable_rooms", arguments.getBoolean( "key_disable_rooms", false ) );
			bundle.putBoolean( "key_rooms_only", arguments.getBoolean( "key_rooms_only", false ) );
			if ( chatId != null ) {
				bundle.putString( "key_last_selected_chat", chatId );
			}
		}

		fragment.setArguments( bundle );
		// Set before the commit so picks come back to openChat.
		fragment.setListener( this );

		getChildFragmentManager().beginTransaction().replace( IdRes.communications_content_container, fragment ).commit();
	}

	private void showTabletChatList() {



		// An existing list found by tag, such as a restored one, is reused rather than recreated.
		CommunicationsFragment chatListFragment = (CommunicationsFragment) getChildFragmentManager().findFragmentByTag( TABLET_TAG );
		if ( chatListFragment == null ) {
			chatListFragment = new CommunicationsFragment();

			final Bundle bundle = new Bundle();
			final Bundle arguments = getArguments();
			bundle.putBoolean( "KEY_IS_SINGLE_LIST", arguments.getBoolean( "KEY_IS_SINGLE_LIST", false ) );
			// The chat to open is always passed. The mode flags are passed only when there is no
			// chat.
			bundle.putParcelable( "key_chat_to_open", currentChat );
			bundle.putBoolean( "key_communicate_with_user", arguments.getBoolean( "key_communicate_with_user", false ) );

			if ( currentChat == null ) {
				bundle.putBoolean( "key_disable_rooms", arguments.getBoolean( "key_disable_rooms", false ) );
				bundle.putBoolean( "key_rooms_only", arguments.getBoolean( "key_rooms_only", false ) );
			}

			chatListFragment.setArguments( bundle );


			getChildFragmentManager().beginTransaction().replace( IdRes.communications_content_container, chatListFragment, TABLET_TAG ).commit();


		}
		// A list restored after a recreation gets this fragment as its listener too.
		chatListFragment.setListener( this );
	}

	private void showActiveChat( CommunicationsChat chat ) {

		// Marks the chat as pending, which lets handleBackPressed return to the list.
		chatPending = true;
		currentChat = chat;
		final ActiveChatFragment fragment = new ActiveChatFragment();
		final Bundle bundle = new Bundle();
		bundle.putParcelable( "show_chat", chat );
		fragment.setArguments( bundle );

		// Tagged with the class name, which handleBackPressed and onEvent look up.
		getChildFragmentManager().beginTransaction().replace( IdRes.communications_content_container, fragment, fragment.getClass().getSimpleName() ).commit();

	}

	@Override
	public String getChatTitle() {
		// The chats string remains only for a private chat whose profile is unknown.
		String title = getString( StringIds.side_navigation_chats );
		if ( currentChat == null ) {
			// With no chat, the rooms title shows unless rooms are disabled.
			final boolean showChatRoomsTitle = !getArguments().getBoolean( "key_disable_rooms", false );
			title = showChatRoomsTitle ? getString( StringIds.chat_action_chat_rooms ) : getString( StringIds.chat_action_private_chats );

		} else {
			if ( currentChat.getType() == ChatType.ROOM ) {
				title = getApp().getChatRoomManager().getRoomName();
			} else {
				final Profile profile = getApp().getUserManager().findProfile( currentChat.getId() );
				if ( profile != null ) {
					title = profile.getLogin();
				}
			}
		}
		return title;
	}

	/**
	 * A chat opened here, or one that learns its user, gives the host's toolbar its title. The
	 * chat sits in this screen, or beside the list of the two-pane screen.
	 */
	@SuppressWarnings( "unused" )
	public void onEvent( ChatOpenedEvent event ) {
		// When the two-pane fragment exists, the chat is looked up in its chat_container;
		// otherwise it is found by tag here. In both cases the result is cast to
		// ActiveChatFragment.
		final Fragment panes = getChildFragmentManager().findFragmentByTag( TABLET_TAG );
		final Fragment chat = panes == null ? getChildFragmentManager().findFragmentByTag( ActiveChatFragment.class.getSimpleName() )
				: panes.getChildFragmentManager().findFragmentById( IdRes.chat_container );
		hostActivity.setScreenTitle( ( (ActiveChatFragment) chat ).getChatTitle() );
	}

	@Override
	protected int getToolbarMode() {
		// The custom chat toolbar turns off the toolbar this base class provides.
		return getResources().getBoolean( BoolIds.Communications_ActiveChat_CustomToolbar ) ? TOOLBAR_MODE_NONE : super.getToolbarMode();
	}

	@Override
	public void openChat( CommunicationsChat chat ) {
		currentChat = chat;
		// Two-pane screens pass the chat to the CommunicationsFragment found by tag; otherwise the
		// content is replaced by the chat.
		if ( ListStateUtil.isTwoPane( getContext() ) ) {
			final CommunicationsFragment chatListFragment = (CommunicationsFragment) getChildFragmentManager().findFragmentByTag( TABLET_TAG );
			chatListFragment.showChat( chat );
		} else {
			showActiveChat( currentChat );
		}
	}

	@Override
	public String getScreenName() {
		// Disabled rooms or a single-user screen report private chats; rooms only reports the room
		// screen; otherwise the base name is used.
		if ( !getArguments().getBoolean( "key_disable_rooms", false ) && !getArguments().getBoolean( "key_communicate_with_user", false ) ) {
			if ( getArguments().getBoolean( "key_rooms_only", false ) ) {
				return "COMMUNICATIONS_ROOM";
			} else {
				return super.getScreenName();
			}
		} else {
			return "COMMUNICATIONS_PRIVATE_CHATS_ONLY";
		}
	}
}
