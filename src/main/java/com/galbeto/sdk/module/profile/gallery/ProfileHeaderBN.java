/*
 * Profile header with a blurred background taken from the profile's first video or primary photo,
 * plus a photo section, an empty placeholder, an ask-for-photo button and a pending-delete notice.
 * bindProfile decides which parts show, and when media exist it starts loadBgPhoto. Its Picasso
 * target, AvatarLoadCallback, writes the bitmap back through package-visible fields and calls
 * fadeAlphaLayer. The attached flag follows the window attach and detach callbacks, so that
 * callback can ignore bitmaps that arrive after the view has left the window. AvatarClickListener
 * calls back into openMedia.
 */
package com.galbeto.sdk.module.profile.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.galbeto.sdk.BoolIds;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.binding.ProfileBindable;
import com.galbeto.sdk.transform.BlurTransformation;
import com.galbeto.sdk.ui.widget.SquareProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.UserPhotoSection;
import com.squareup.picasso.Picasso;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class ProfileHeaderBN extends RelativeLayout implements ProfileBindable {
	SquareProgressImageSwitcher bgPhotoSwitcher;
	private View askForPhotoButton;
	private View emptyView;
	DatingApplication app;
	Profile profile;
	boolean attached;
	/**
	 * Radius and sampling values handed to BlurTransformation for the background image.
	 */
	private final int blurRadius = 15;
	private final int blurSampling = 4;
	/**
	 * Set once a background bitmap has been shown. bindProfile then skips reloading, so later
	 * binds keep the first background.
	 */
	protected boolean bgPhotoLoaded;
	/**
	 * Picasso keeps its target only weakly, so the header holds the background load's target.
	 */
	private AvatarLoadCallback bgPhotoTarget;
	private UserPhotoSection userPhotoSection;

	public ProfileHeaderBN(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ProfileHeaderBN(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		app = (DatingApplication) getContext().getApplicationContext();
		inflate(getContext(), LayoutIds.widget_user_profile_header_bn, this);

		userPhotoSection = (UserPhotoSection) findViewById(IdRes.user_photo);
		userPhotoSection.getOverlayView().setVisibility(GONE);

		emptyView = findViewById(IdRes.empty_view);
		askForPhotoButton = findViewById(IdRes.ask_for_a_photo_button);

		bgPhotoSwitcher = (SquareProgressImageSwitcher) findViewById(IdRes.bg_photo);
		bgPhotoSwitcher.getProgressView().setVisibility(GONE);

		TypedValue typedvalue = new TypedValue();

		// The ratio is read as a raw float through TypedValue, with resource references resolved.
		getResources().getValue(DimenIds.BnProfile_BgPhoto_HeightRatio, typedvalue, true);
		final float heightRatio = typedvalue.getFloat();
		bgPhotoSwitcher.setHeightRatio(heightRatio);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
	}

	@Override
	public void bindProfile(Profile profile) {
		this.profile = profile;
		// With neither photos nor videos, the placeholder shows and the overlay fades immediately,
		// because no background load will call fadeAlphaLayer.
		if (!this.profile.hasPhotos() && !this.profile.hasVideos()) {
			emptyView.setVisibility(VISIBLE);
			fadeAlphaLayer();
		} else {
			emptyView.setVisibility(GONE);
			userPhotoSection.setOnClickListener(new AvatarClickListener(this));
			if (!bgPhotoLoaded) {
				loadBgPhoto();
			}
		}
		userPhotoSection.setProfile(this.profile);

		// The ask-for-photo button is set up only for another user's profile that has no videos.
		if (!app.getUserManager().isCurrentUser(this.profile) && !this.profile.hasVideos())
			app.getPhotoRequestManager().setupButton(askForPhotoButton, this.profile);

		final boolean isSelf = app.getUserManager().isCurrentUser(this.profile);

		View deletingText = findViewById(IdRes.deleting_text);
		// The deleting notice shows only when all of these hold: own profile, female, has photos,
		// primary photo pending deletion, and no videos.
		if (isSelf && this.profile.getGender() == Gender.FEMALE && this.profile.hasPhotos()
				&& this.profile.getPrimaryPhoto().isPendingDelete() && !this.profile.hasVideos())
			deletingText.setVisibility(View.VISIBLE);
		else
			deletingText.setVisibility(View.GONE);
	}

	void openMedia(String mediaId) {
		if (app.getUserManager().isCurrentUser(this.profile))
			app.getMediaViewer().showOwnMedia(mediaId);
		else
			app.getMediaViewer().showUserMedia(this.profile, mediaId);
	}

	/**
	 * A video is used only when the video feature flag is on. For example, a profile with one
	 * video and three photos blurs the video's avatar image when the flag is enabled, and the
	 * primary photo when it is disabled.
	 */
	protected void loadBgPhoto() {
		final boolean isVideoEnabled = getResources().getBoolean(BoolIds.video_send_feature_is_enabled);

		Media media;
		if (profile.hasVideos() && isVideoEnabled) {
			media = profile.getVideos().get(0);
		} else {
			media = profile.getPrimaryPhoto();
		}

		final String avatarUrl = media.getAvatarUrl();

		// isShowing lets a repeated call for the same media skip the reload.
		if (!bgPhotoSwitcher.isShowing(media)) {
			bgPhotoSwitcher.setMedia(media);
			// The new target is assigned to bgPhotoTarget as it is handed to Picasso, which keeps
			// it strongly reachable for the whole load.
			Picasso.with(app).load(avatarUrl).transform(new BlurTransformation(app, blurRadius, blurSampling))
					.into(bgPhotoTarget = new AvatarLoadCallback(this));
		}
	}

	protected void fadeAlphaLayer() {
		final View alphaLayer = findViewById(IdRes.alpha_layer);
		// The overlay animates from its current alpha to 0.3 over 750 ms.
		alphaLayer.animate().alpha(0.3f).setDuration(750).start();
	}
}
