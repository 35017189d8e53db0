/*
 * Shows the private chat list, the chat room list, or both in a tabbed ViewPager. The mode comes
 * from the arguments: "key_disable_rooms" gives private chats only, "key_rooms_only" gives rooms
 * only, and otherwise both tabs show. A pick from either list is tracked in analytics. It is then
 * passed to the ChatSelectionListener set through setListener, or, when none is set, to the
 * fragment mediator's navigateToChat. ChatPagerAdapter and TabPageChangeListener read mode,
 * keepSelection and viewPager directly through package access.
 */
package com.galbeto.sdk.ui.chatscreens;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.ColorIds;
import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.DrawableIds;
import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.GATracking.Pages;
import com.galbeto.sdk.ui.communications.ChatType;
import com.galbeto.sdk.ui.communications.CommunicationsChat;
import com.galbeto.sdk.ui.communications.CommunicationsListener;
import com.galbeto.sdk.ui.communications.RoomListListener;
import com.galbeto.sdk.ui.fragment.BaseListFragment;
import com.galbeto.sdk.ui.widget.CounterTabLayout;

import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.chatrooms.RoomInfo;

public class CommunicationListsFragment extends BaseListFragment implements CommunicationsListener, RoomListListener {

	protected ViewPager viewPager;
	/**
	 * Item the pager is set to in NORMAL mode.
	 */
	protected int currentPage = 0;
	/**
	 * Package-private so ChatPagerAdapter can remap page positions; NORMAL unless readArguments
	 * changes it.
	 */
	ChatListMode mode = ChatListMode.NORMAL;
	/**
	 * Taken from "key_force_keep_selection"; false when the key is absent.
	 */
	boolean keepSelection;
	private CounterTabLayout tabLayout;

	private Toolbar toolbar;
	/**
	 * Null means picks are routed through the fragment mediator instead.
	 */
	private ChatSelectionListener chatSelectionListener;

	private void trackSelection( GATracking.Label label ) {
		getApp().getAnalyticsManager().trackEvent( GATracking.Category.CHAT, GATracking.Action.SELECT, label );
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.fragment_communication_lists;
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );
		// Arguments are read first because the title and the pages both depend on mode.
		readArguments();


		setHasOptionsMenu( true );
		toolbar = (Toolbar) getView().findViewById( IdRes.toolbar );
		// With its own toolbar the title goes there; otherwise the toolbar is hidden and the host
		// activity shows the title.
		if ( hasOwnToolbar() ) {
			toolbar.setNavigationIcon( DrawableIds.ic_button_back_normal );
			toolbar.setTitle( getModeTitle() );
		} else {
			toolbar.setVisibility( View.GONE );
			hostActivity.setScreenTitle( getModeTitle() );
		}
		setupPager();
	}

	private String getModeTitle() {
		String title;
		switch ( mode ) {
			case CHATROOMS_ONLY:
				title = getString( StringIds.chat_action_chat_rooms );
				break;
			case PRIVATE_CHATS_ONLY:
				title = getString( StringIds.chat_action_private_chats );
				break;
			case NORMAL:
			default:
				title = getString( StringIds.side_navigation_communications );
		}

		return title;
	}

	protected void readArguments() {
		final Bundle arguments = getArguments();

		if ( arguments != null ) {
			final boolean disableRooms = arguments.getBoolean( "key_disable_rooms", false );
			// When both flags are set, disabling rooms wins and the mode is PRIVATE_CHATS_ONLY.
			if ( disableRooms ) {
				mode = ChatListMode.PRIVATE_CHATS_ONLY;
			} else if ( arguments.getBoolean( "key_rooms_only", false ) ) {
				mode = ChatListMode.CHATROOMS_ONLY;
			}

			keepSelection = arguments.getBoolean( "key_force_keep_selection", false );
		}


	}

	private void setupPager() {
		viewPager = (ViewPager) getView().findViewById( IdRes.pager );
		tabLayout = (CounterTabLayout) getView().findViewById( IdRes.indicator );
		final View shadowView = getView().findViewById( IdRes.gradientShadow );

		// Under the NEW_BN_SPLIT split the tabs are restyled and the gradient shadow is shown at
		// the app bar elevation height.
		if ( getApp().getUserManager().isSplitActive( SplitType.NEW_BN_SPLIT ) ) {

			tabLayout.setTabTextColors( getResources().getColorStateList( ColorIds.tab_text_bdu ) );
			tabLayout.setSelectedTabIndicatorColor( getResources().getColor( ColorIds.red_navigation_color ) );
			tabLayout.setSelectedTabIndicatorHeight( getResources().getDimensionPixelSize( DimenIds.TabIndicator_Height_BDU ) );

			shadowView.setVisibility( View.VISIBLE );
			final ViewGroup.LayoutParams lp;
			lp = shadowView.getLayoutParams();
			lp.height = getResources().getDimensionPixelSize( DimenIds.AppBar_Elevation_BDU );
			shadowView.setLayoutParams( lp );
		}

		int[] pageTypes;
		// Single-list modes hide the tabs and have one page. Only NORMAL wires the page listener
		// and the tabs to the pager.
		switch ( mode ) {
			case CHATROOMS_ONLY:
				tabLayout.setVisibility( View.GONE );
				pageTypes = new int[]{StringIds.chat_action_chat_rooms};
				break;
			case PRIVATE_CHATS_ONLY:
				tabLayout.setVisibility( View.GONE );
				pageTypes = new int[]{StringIds.chat_action_private_chats};
				break;
			case NORMAL:
			default:
				pageTypes = new int[]{StringIds.chat_action_private_chats, StringIds.chat_action_chat_rooms};

				viewPager.addOnPageChangeListener( new TabPageChangeListener( this ) );
				tabLayout.setupWithViewPager( viewPager );
				viewPager.setCurrentItem( currentPage );
		}
		// Built on the child fragment manager, so the list pages are children of this fragment.
		final ChatPagerAdapter pagerAdapter = new ChatPagerAdapter( this, getChildFragmentManager(), pageTypes );
		viewPager.setAdapter( pagerAdapter );
	}

	void trackPage( int page ) {
		Pages gaPage = null;
		// Page 0 maps to the private chat list view and page 1 to the room list view.
		switch ( page ) {
			case 0:
				gaPage = Pages.PRIVATE_CHAT_LIST;
				break;
			case 1:
				gaPage = Pages.CHAT_ROOM_LIST;
				break;
			default:
		}
		getApp().getAnalyticsManager().trackPageView( gaPage );
	}

	@Override
	protected Pages getGaPage() {
		Pages gaPage;
		switch ( mode ) {
			case CHATROOMS_ONLY:
				gaPage = Pages.CHAT_ROOM_LIST;
				break;
			case PRIVATE_CHATS_ONLY:
				gaPage = Pages.PRIVATE_CHAT_LIST;
				break;
			case NORMAL:
			default:
				gaPage = Pages.COMMUNICATION;
				break;
		}
		return gaPage;
	}

	@Override
	public void onChatSelected( CommunicationsChat chat ) {
		// Every private chat pick is tracked with the PRIVATE_CHAT label before routing.
		trackSelection( GATracking.Label.PRIVATE_CHAT );
		if ( chatSelectionListener == null ) {
			getFragmentMediator().navigateToChat( chat );
		} else {
			chatSelectionListener.openChat( chat );
		}
	}

	@Override
	public void onChatListUpdated() {

	}

	@Override
	public void onRoomSelected( RoomInfo roomInfo ) {
		// Rooms are turned into a ROOM chat whose id is the room id, so they follow the same
		// routing as private chats.
		final CommunicationsChat chat = new CommunicationsChat();
		chat.setType( ChatType.ROOM );
		chat.setId( roomInfo.getRid() );

		trackSelection( GATracking.Label.CHAT_ROOM );
		if ( chatSelectionListener == null ) {
			getFragmentMediator().navigateToChat( chat );
		} else {
			chatSelectionListener.openChat( chat );
		}
	}

	@Override
	public void onRoomListUpdated() {

	}

	@Override
	public String getScreenName() {
		String screenName;
		switch ( mode ) {
			case CHATROOMS_ONLY:
				screenName = "COMMUNICATIONS_ROOM";
				break;
			case PRIVATE_CHATS_ONLY:
				screenName = "COMMUNICATIONS_PRIVATE_CHATS_ONLY";
				break;
			case NORMAL:
			default:
				screenName = "NOT_PRESENT_IN_MENU";
				break;
		}

		return screenName;
	}

	@Override
	public boolean hasBackButton() {
		return hasOwnToolbar();
	}

	@Override
	public Toolbar getToolbar() {
		return hasOwnToolbar() ? toolbar : null;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		boolean result;
		if ( item.getItemId() == android.R.id.home ) {
			getActivity().onBackPressed();
			result = true;
		} else {
			result = super.onOptionsItemSelected( item );
		}
		return result;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops view references that belong to the destroyed view.
		viewPager = null;
		toolbar = null;
	}

	/**
	 * CommunicationsTabletFragment calls this before committing the list, so picks reach its
	 * openChat.
	 */
	public void setListener( ChatSelectionListener listener ) {

		this.chatSelectionListener = listener;
	}

}
