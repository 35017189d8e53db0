/*
 * Reports a page view to the owning CommunicationListsFragment each time the pager selects a page.
 */
package com.galbeto.sdk.ui.chatscreens;

import android.support.v4.view.ViewPager;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final CommunicationListsFragment fragment;

	TabPageChangeListener( CommunicationListsFragment fragment ) {
		this.fragment = fragment;
	}


	@Override
	public void onPageSelected( int position ) {

		// Tracks the pager's current item rather than the position argument.
		fragment.trackPage( fragment.viewPager.getCurrentItem() );
	}
}
