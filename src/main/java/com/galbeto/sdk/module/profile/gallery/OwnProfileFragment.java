/*
 * Screen showing the signed-in user's own profile: a ProfileHeaderBN header, a toolbar titled with
 * login and age, a horizontal media list, a properties child fragment, and buttons opening photo
 * and video upload dialogs. onViewCreated finds the header, toolbar and list. onActivityCreated
 * then binds the current user, inserts the properties fragment and wires the buttons, so
 * bindProfile needs those views to exist. Every app event and each successful own-profile server
 * action rebinds the current user. The package's listeners and posted tasks read the profile and
 * dialog fields directly and call back into openMedia.
 */
package com.galbeto.sdk.module.profile.gallery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.galbeto.sdk.BoolIds;
import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.binding.ProfileBindable;
import com.galbeto.sdk.events.AppEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.module.uploadphoto.PhotoUploadDialog;
import com.galbeto.sdk.module.uploadvideo.VideoUploadDialog;
import com.galbeto.sdk.ui.fragment.BaseListFragment;
import com.galbeto.sdk.ui.fragment.list.OwnPropertiesFragment;
import com.galbeto.sdk.ui.widget.hphotolist.HorizontalPhotoList;

import it.sephiroth.android.library.widget.AdapterView;

import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;

public class OwnProfileFragment extends BaseListFragment implements ProfileBindable {
	/**
	 * Package-visible so the click listeners and posted tasks in this package can reach the header
	 * and dialogs.
	 */
	protected ProfileHeaderBN header;
	protected PhotoUploadDialog photoDialog;
	protected VideoUploadDialog videoDialog;
	protected Toolbar toolbar;
	/**
	 * The profile last passed to bindProfile; it stays null until bindProfile first runs.
	 */
	Profile profile;

	private HorizontalPhotoList photoList;

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		header = (ProfileHeaderBN) getView().findViewById(IdRes.user_profile_header);
		toolbar = (Toolbar) getView().findViewById(IdRes.profile_toolbar);
		initPhotoList();
	}

	private void initPhotoList() {
		photoList = (HorizontalPhotoList) getView().findViewById(IdRes.user_photos);
		// getDimensionPixelOffset truncates to whole pixels, as does the int cast of the gap
		// below.
		final int itemHeight = getResources().getDimensionPixelOffset(DimenIds.UserProfile_PhotoList_Height);
		photoList.setItemHeight(itemHeight);
		photoList.setEditable(false);
		photoList.setItemPadding(0);
		photoList.setSquareItems(true);

		int gap = (int) getApp().getResources().getDimension(DimenIds.BnProfile_PhotosList_Gap);
		photoList.setItemGap(gap);
		photoList.setOnItemClickListener(photoListListener);
	}

	/**
	 * The field initializer runs at construction, before initPhotoList attaches it, so one
	 * listener instance serves every view the fragment creates.
	 */
	private AdapterView.OnItemClickListener photoListListener = new MediaItemClickListener(this);

	/**
	 * Uses the own-media viewer when the bound profile is the current user. Otherwise it uses the
	 * other-user viewer, which needs the profile as well as the id.
	 */
	void openMedia(String mediaId) {
		if (getApp().getUserManager().isCurrentUser(this.profile))
			getApp().getMediaViewer().showOwnMedia(mediaId);
		else
			getApp().getMediaViewer().showUserMedia(this.profile, mediaId);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setHasOptionsMenu(true);

		// Without a connection, the first bind is skipped; the header and list stay unbound until
		// onEvent or onServerAction binds them.
		if (getApp().getSettingsManager().isConnected()) {
			bindProfile(getApp().getUserManager().getCurrentUser());
		}

		showOwnProperties();

		// Must run after the view exists, because it looks up the buttons through getView().
		setupUploadButtons();

	}

	@Override
	public void onEvent(AppEvent event) {
		super.onEvent(event);
		// Any event, whatever its type, rebinds the current user.
		bindProfile(getApp().getUserManager().getCurrentUser());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// With photoDialog cleared, handleBackPressed and ShowPhotoDialogTask skip it once the
		// view is gone.
		photoDialog = null;
		header = null;
		toolbar = null;
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.fragment_own_profile_bn;
	}

	protected void showOwnProperties() {
		OwnPropertiesFragment ownPropertiesFragment = new OwnPropertiesFragment();
		ownPropertiesFragment.setLayoutId(LayoutIds.fragment_own_properties_bn);
		// replace swaps out whatever fragment already occupies the container, so repeated calls do
		// not stack properties fragments.
		getChildFragmentManager().beginTransaction().replace(IdRes.user_info_container, ownPropertiesFragment)
				.commit();
	}

	private void setupUploadButtons() {
		final boolean isVideoEnabled = getContext().getResources().getBoolean(BoolIds.video_send_feature_is_enabled);
		final View btnUploadPhoto = getView().findViewById(IdRes.btn_upload_photo);
		final View btnUploadVideo = getView().findViewById(IdRes.btn_upload_video);

		// The video button is optional in the layout. When it is present, the separator and both
		// spacer views must be present too, and all four follow the video feature flag.
		if (btnUploadVideo != null) {
			btnUploadVideo.setVisibility(isVideoEnabled ? View.VISIBLE : View.GONE);
			getView().findViewById(IdRes.buttons_separator).setVisibility(isVideoEnabled ? View.VISIBLE : View.GONE);
			getView().findViewById(IdRes.video_button_space_left).setVisibility(isVideoEnabled ? View.VISIBLE : View.GONE);
			getView().findViewById(IdRes.video_button_space_right).setVisibility(isVideoEnabled ? View.VISIBLE : View.GONE);
		}

		// New dialog instances are created each time setup runs.
		photoDialog = new PhotoUploadDialog();
		photoDialog.setOwnProfile(true);
		videoDialog = new VideoUploadDialog();

		btnUploadPhoto.setOnClickListener(new AddPhotoClickListener(this, btnUploadPhoto));
		if (btnUploadVideo != null) {
			btnUploadVideo.setOnClickListener(new UploadVideoClickListener(this, btnUploadVideo));
		}

		// Only the presence of the key matters; the value stored under it is never read.
		boolean needShowPhotoDialog = getArguments() != null
				&& getArguments().containsKey("extra_key_show_upload_photo_dialog");
		if (needShowPhotoDialog) {
			// Posting defers the show until the view's message queue runs the task, after this
			// setup has returned. The task checks again that the dialog still exists.
			getView().post(new ShowPhotoDialogTask(this, btnUploadPhoto));
		}

		boolean needShowVideoDialog = getArguments() != null
				&& getArguments().containsKey("extra_key_show_upload_video_dialog");
		if (needShowVideoDialog) {
			getView().post(new ShowVideoDialogTask(this, btnUploadVideo));
		}
	}

	public void onServerAction(ProfileAction action) {
		// Only successful requests for the user's own profile cause a rebind.
		if (action.isSuccess() && action.isOwnProfileRequest()) {
			bindProfile(getApp().getUserManager().getCurrentUser());
		}
	}

	@Override
	public boolean handleBackPressed() {
		boolean handled;
		// An open photo dialog consumes the back press; otherwise the base class decides.
		if (photoDialog != null && photoDialog.isShowing()) {
			photoDialog.dismiss();
			handled = true;
		} else {
			handled = super.handleBackPressed();
		}
		return handled;
	}

	@Override
	protected void clearOptionsMenu(Menu menu, MenuInflater inflater) {
		super.clearOptionsMenu(menu, inflater);
		// After the base handling, the menu is emptied completely, so this screen shows no option
		// items.
		menu.clear();
	}

	@Override
	public void bindProfile(Profile profile) {
		// Stored before the header is bound, so openMedia and the list listener act on the new
		// profile.
		this.profile = profile;
		header.bindProfile(profile);

		// For example, login "user1" and age 30 give the title "user1, 30".
		final String title = String.format("%s, %s", profile.getLogin(), profile.getAge());
		toolbar.setTitle(title);

		// Show the list only when there is more than one media item.
		if (profile.getMedia().size() > 1) {
			photoList.setVisibility(View.VISIBLE);
		} else {
			photoList.setVisibility(View.GONE);
		}

		// The list receives the profile even when hidden, so its content is current once it
		// becomes visible.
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
	protected GATracking.Pages getGaPage() {
		return GATracking.Pages.PROFILE_SELF;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		// The toolbar's home item acts like the system back button.
		if (item.getItemId() == android.R.id.home) {
			getActivity().onBackPressed();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

}
