/*
 * Supplies the pages of the communication lists pager: one page per entry of pageTypes, with the
 * page's string resource in upper case as its title. Position 0 builds the private chat list and
 * position 1 the room list. In single-list modes the position is remapped, so the only page shows
 * the right list. At creation time the adapter reads the owning fragment's mode, keepSelection,
 * toolbar state and arguments, and the owner becomes the room list's listener.
 */
package com.galbeto.sdk.ui.chatscreens;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galbeto.sdk.ui.communications.ChatRoomListFragment;
import com.galbeto.sdk.ui.communications.PrivateChatListFragment;

class ChatPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The owning list fragment; its package-private mode and keepSelection are read each time a
	 * page is created.
	 */
	final CommunicationListsFragment fragment;
	/**
	 * String resource ids, one per page. Its length is the page count.
	 */
	private int[] pageTypes;

	public ChatPagerAdapter( CommunicationListsFragment fragment, FragmentManager fm, int[] pageTypes ) {
		super( fm );
		this.fragment = fragment;
		this.pageTypes = pageTypes;
	}

	protected Fragment createFragment( int position ) {

		// Single-list modes always show their own list, whatever the position
		if ( fragment.mode.equals( ChatListMode.CHATROOMS_ONLY ) ) {
			// Example: CHATROOMS_ONLY has one page, so getItem(0) becomes position 1 and returns
			// the room list.
			position = 1;
		} else if ( fragment.mode.equals( ChatListMode.PRIVATE_CHATS_ONLY ) ) {
			position = 0;
		}

		Fragment result;
		switch ( position ) {
			case 0:
				result = createPrivateListFragment();
				break;
			case 1:
				result = createRoomListFragment();
				break;
			// Positions other than 0 and 1 yield null.
			default:
				result = null;
				break;
		}


		return result;
	}

	@NonNull
	private Fragment createRoomListFragment() {
		ChatRoomListFragment fragment = new ChatRoomListFragment();
		// Room picks go to CommunicationListsFragment.onRoomSelected.
		fragment.setRoomListListener( this.fragment );
		fragment.init();
		return fragment;
	}

	@NonNull
	private Fragment createPrivateListFragment() {
		PrivateChatListFragment fragment = new PrivateChatListFragment();

		final Bundle args = new Bundle();
		// Selection is kept when the host has no own toolbar, or when the force flag is set.
		final boolean keepSelection = !this.fragment.hasOwnToolbar() || this.fragment.keepSelection;
		args.putBoolean( "key_keep_selection", keepSelection );

		// CommunicationsTabletFragment.showChatList supplies "key_last_selected_chat" when
		// returning from a chat; here it is forwarded as the chat to scroll to.
		if ( this.fragment.getArguments() != null && this.fragment.getArguments().containsKey( "key_last_selected_chat" ) ) {
			args.putString( "key_scroll_to_chat", this.fragment.getArguments().getString( "key_last_selected_chat" ) );
		}
		fragment.setArguments( args );
		return fragment;
	}

	@Override
	public Fragment getItem( int position ) {
		return createFragment( position );
	}

	@Override
	public CharSequence getPageTitle( int position ) {
		// Uses toUpperCase with the default locale.
		return fragment.getString( pageTypes[position] ).toUpperCase();
	}

	@Override
	public int getCount() {
		return pageTypes.length;
	}
}
