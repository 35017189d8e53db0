/*
 * Screen for a user's profile, built on BaseUserProfileFragment: a ProfileHeaderBN header, a
 * toolbar showing login, age and online status, an actions section, a user info child fragment and
 * a horizontal media list. onViewCreated configures the actions section before the base class runs
 * and the rest afterwards, then binds any profile already held. Payment data for the more-photo
 * zone is saved with instance state, read back in restoreState and applied to the list in
 * onActivityCreated. Profile updates clear it. showWhenReady waits while
 * ScaleProfileHeaderBehavior is scaling the header.
 */
package com.galbeto.sdk.module.profile.gallery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.DrawableIds;
import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.AppEvent;
import com.galbeto.sdk.events.ProfileUpdateEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.ui.behaviours.ScaleProfileHeaderBehavior;
import com.galbeto.sdk.ui.fragment.BaseUserProfileFragment;
import com.galbeto.sdk.ui.fragment.list.UserInfoFragment;
import com.galbeto.sdk.ui.widget.SearchUserActionsSection;
import com.galbeto.sdk.ui.widget.UserActionsType;
import com.galbeto.sdk.ui.widget.hphotolist.HorizontalPhotoList;

import it.sephiroth.android.library.widget.AdapterView;

import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Profile;

public class UserProfileFragment extends BaseUserProfileFragment {

	protected ProfileHeaderBN header;
	protected Toolbar toolbar;
	protected UserInfoFragment infoFragment;
	protected SearchUserActionsSection actionsSection;

	private TextView basicsText;
	private ScaleProfileHeaderBehavior headerBehavior;
	private HorizontalPhotoList photoList;

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		actionsSection = (SearchUserActionsSection) getView().findViewById(IdRes.user_actions);
		actionsSection.setTrackingCategory(GATracking.Category.USER_PROFILE);
		actionsSection.setActionsType(UserActionsType.Profile);
		super.onViewCreated(view, savedInstanceState);

		header = (ProfileHeaderBN) getView().findViewById(IdRes.user_profile_header);
		toolbar = (Toolbar) getView().findViewById(IdRes.profile_toolbar);
		// The title is blanked; the name line is shown in the basics text view inside the toolbar
		// instead.
		toolbar.setTitle("");
		basicsText = (TextView) toolbar.findViewById(IdRes.user_basics);
		NestedScrollView scroll = (NestedScrollView) view.findViewById(IdRes.profile_scroll);
		// The scroll view's layout params must be CoordinatorLayout params for this cast. The
		// behavior attached here is the one showWhenReady consults.
		CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) scroll.getLayoutParams();
		headerBehavior = new ScaleProfileHeaderBehavior();
		lp.setBehavior(headerBehavior);
		initInfoFragment();
		initPhotoList();

		// profile is held by the base class. If it is already loaded when the view is created,
		// binding now fills the views at once.
		if (profile != null) {
			bindProfile(profile);
		}
	}

	private void initPhotoList() {
		photoList = (HorizontalPhotoList) getView().findViewById(IdRes.user_photos);
		final int itemHeight = getResources().getDimensionPixelOffset(DimenIds.UserProfile_PhotoList_Height);
		photoList.setItemHeight(itemHeight);
		photoList.setEditable(false);
		photoList.setItemPadding(0);
		photoList.setSquareItems(true);

		int gap = (int) getApp().getResources().getDimension(DimenIds.BnProfile_PhotosList_Gap);
		photoList.setItemGap(gap);
		photoList.setOnItemClickListener(photoListListener);
	}

	private AdapterView.OnItemClickListener photoListListener = new GalleryItemClickListener(this);

	/**
	 * Uses the own-media viewer for the current user's profile, otherwise the other-user viewer
	 * with the profile and id.
	 */
	final void openMediaDialog(String mediaId) {
		if (getApp().getUserManager().isCurrentUser(this.profile))
			getApp().getMediaViewer().showOwnMedia(mediaId);
		else
			getApp().getMediaViewer().showUserMedia(this.profile, mediaId);
	}

	/**
	 * More-photo payment variant read from saved state. It is null when nothing was saved, and
	 * again after a profile update.
	 */
	private PaymentVariantData savedPhotoZoneData;

	private void applyPaymentData(PaymentVariantData data) {
		photoList.setPaymentVariant(data);
	}

	@Override
	protected void showWhenReady() {
		// While the header is still scaling, the show is handed to the behavior as a pending
		// GalleryRefreshRunnable; otherwise the base implementation runs at once.
		if (headerBehavior.isScaling()) {
			headerBehavior.setPendingAction(new GalleryRefreshRunnable(this));
		} else {
			super.showWhenReady();
		}
	}

	/**
	 * Skips the scaling check and runs the base showWhenReady directly.
	 */
	void showWhenReadyNow() {
		super.showWhenReady();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// savedPhotoZoneData is null here unless restoreState found saved data.
		applyPaymentData(savedPhotoZoneData);
		// Without a connection, a notice tagged "Connection" appears; onEvent hides that tag on
		// the next app event.
		if (!getApp().getSettingsManager().isConnected()) {
			getApp().getUiManager().showNotification("Connection", getApp().getResources().getString(StringIds.notification_connecting));
		}
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.fragment_user_profile_bn;
	}

	protected void initInfoFragment() {
		// infoFragment receives this.profile, which may still be null at this point; bindProfile
		// sets it again later.
		infoFragment = (UserInfoFragment) getFragmentMediator().createUserInfoFragment();
		infoFragment.setProfile(this.profile);
		getChildFragmentManager().beginTransaction().replace(IdRes.user_info_container, infoFragment).commit();
	}

	@Override
	public void bindProfile(Profile profile) {
		header.bindProfile(profile);
		actionsSection.setProfile(profile);
		basicsText.setText(getTitleText());
		// The online icon is the end drawable. A value of 0 means no drawable, so a missing or
		// offline status clears the icon.
		int onlineDrawable = (profile.getStatus() != null && profile.getStatus().isOnline()) ? DrawableIds.ic_status_online : 0;
		basicsText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, onlineDrawable, 0);

		infoFragment.setProfile(profile);

		// Show the list only when there is more than one media item.
		if (profile.getMedia().size() > 1) {
			photoList.setVisibility(View.VISIBLE);
		} else {
			photoList.setVisibility(View.GONE);
		}

		photoList.setProfile(this.profile);
	}

	@Override
	public boolean hasToolbar() {
		return true;
	}

	@Override
	public Toolbar getToolbar() {
		return toolbar;
	}

	@Override
	protected String getTitleText() {
		// For example, login "user1" and age 30 give "user1, 30". profile must be non-null when
		// this is called.
		return String.format("%s, %s", profile.getLogin(), profile.getAge());
	}

	@Override
	public void onEvent(AppEvent event) {
		super.onEvent(event);
		// Any app event hides the connection notice shown in onActivityCreated.
		getApp().getUiManager().hideNotification("Connection");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		if (item.getItemId() == android.R.id.home) {
			getActivity().onBackPressed();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Released so the fragment keeps no references to views after its view is destroyed.
		toolbar = null;
		actionsSection = null;
		header = null;
		basicsText = null;
	}

	@Override
	protected void setActionsVisible(boolean visible) {
		// Showing the section also rebinds it with the current profile, when one is loaded.
		actionsSection.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (visible && profile != null) {
			actionsSection.setProfile(profile);
		}
	}

	@Override
	protected void restoreState(Bundle savedInstanceState) {
		super.restoreState(savedInstanceState);
		if (savedInstanceState != null) {
			// Picks up the variant stored by onSaveInstanceState under the same key.
			savedPhotoZoneData = savedInstanceState.getParcelable(photoZoneStateKey);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the payment manager's current more-photo variant, not savedPhotoZoneData.
		outState.putParcelable(photoZoneStateKey, getApp().getPaymentManager().getVariantData(PaymentZone.USER_PROFILE_MORE_PHOTO));
	}

	/**
	 * As an instance field it is set at construction, before any state callback reads it.
	 */
	private final String photoZoneStateKey = "extras_last_big_photo_zone_state";

	@Override
	protected void onEvent(ProfileUpdateEvent event) {
		savedPhotoZoneData = null;
		applyPaymentData(null);
	}
}
