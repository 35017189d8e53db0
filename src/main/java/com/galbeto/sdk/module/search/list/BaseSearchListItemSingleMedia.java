/*
 * Base list cell for one search result. It shows a single media section plus name and age, city,
 * online status, badges, photo count and an actions bar. Construction inflates the content layout
 * and wires the views. Subclasses supply the media through three hooks: initMediaSection during
 * setup, bindMedia on each bind, and onMediaClicked when the media is tapped. bindProfile stores
 * the profile as the tag on the name and location views, which share one text click listener.
 */
package com.galbeto.sdk.module.search.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableIds;
import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.binding.ProfileBindable;
import com.galbeto.sdk.model.GATracking.Category;
import com.galbeto.sdk.ui.widget.SearchUserActionsSection;
import com.galbeto.sdk.ui.widget.UserActionsType;
import com.galbeto.sdk.ui.widget.UserProfileBadges;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public abstract class BaseSearchListItemSingleMedia extends FrameLayout implements ProfileBindable {

    protected DatingApplication application;
    protected TextView basicsText;
    protected TextView locationText;
    protected ImageView onlineStatus;
    private View basicsShadow;
    protected UserProfileBadges badges;
    protected TextView photosCountText;
    protected SearchUserActionsSection actionsSection;

    protected Category category;

    /**
     * Field initializers run right after super() and before the constructor calls initViews, so
     * both listeners exist when the views are wired.
     */
    protected OnClickListener textClickListener = new SearchItemTextClickListener(this);

    protected OnClickListener mediaClickListener = new SearchItemPhotoClickListener(this);

    /**
     * This is called from the base constructor, before a subclass's own field initializers run.
     * Any field assigned here must therefore have no initializer, or the initializer would
     * overwrite it.
     */
    protected abstract void initMediaSection();

    protected abstract void bindMedia(Profile profile);

    protected abstract void onMediaClicked(Profile profile);

    public BaseSearchListItemSingleMedia(Context context) {
        super(context);
        initViews();
    }

    public BaseSearchListItemSingleMedia(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    protected int getContentLayout() {
        return LayoutIds.widget_search_list_single_media_content;
    }

    protected void initViews() {
        // Inflating must come first, because every findViewById below, including the subclass's in
        // initMediaSection, searches this content.
        inflate(getContext(), getContentLayout(), this);
        application = (DatingApplication) getContext().getApplicationContext();

        initMediaSection();

        // The category is set before the actions section receives it.
        category = Category.SEARCH;

        // The actions section has no null check, so the layout must contain user_actions. The
        // views looked up after it are optional, and each use checks them for null.
        actionsSection = (SearchUserActionsSection) findViewById(IdRes.user_actions);
        actionsSection.setActionsType(UserActionsType.SearchList);
        actionsSection.setCategory(category);

        badges = (UserProfileBadges) findViewById(IdRes.user_badges);
        onlineStatus = (ImageView) findViewById(IdRes.status_online);

        basicsText = (TextView) findViewById(IdRes.user_basics);
        // Name and location are optional. When present, taps on either go to the shared text
        // listener.
        if (basicsText != null) {
            basicsText.setOnClickListener(textClickListener);
        }

        locationText = (TextView) findViewById(IdRes.user_location);
        if (locationText != null) {
            locationText.setOnClickListener(textClickListener);
        }

        photosCountText = (TextView) findViewById(IdRes.user_photos_count);
        basicsShadow = findViewById(IdRes.user_basics_shadow);
    }

    @Override
    public void bindProfile(Profile profile) {

        // The media is bound first. The actions section is then bound unconditionally, and every
        // later view is updated only if the layout has it.
        bindMedia(profile);

        actionsSection.bindProfile(profile);

        if (onlineStatus != null) {
            onlineStatus.setImageResource(application.getOnlineStatusHelper().getStatusIcon(profile));
        }

        if (locationText != null) {
            // The profile is also stored as the tag, so a tap on the text can find which profile
            // it belongs to.
            locationText.setText(profile.getGeo().getCity());
            locationText.setTag(profile);
        }

        if (basicsText != null) {
            String name = profile.getLogin();
            String age = String.valueOf(profile.getAge());
            // For example, login "abc" and age 25 give the text "abc, 25".
            String info = new StringBuilder(name).append(", ").append(age).toString();

            basicsText.setText(info);
            basicsText.setTag(profile);
        }

        if (badges != null) {
            badges.bindProfile(profile);
        }

        if (photosCountText != null) {
            photosCountText.setText(String.valueOf(profile.getPhotoCount()));
        }

        if (basicsShadow != null) {
            // The shadow under the basics text is made visible again on every bind.
            basicsShadow.setVisibility(VISIBLE);
        }

        // Sets the gender name as the content description.
        setContentDescription(profile.getGender().getName());
    }

    /**
     * Male profiles get the male progress drawable. Every other gender value, not only female,
     * gets the female one.
     */
    protected int getProgressResId(Profile profile) {
        return profile.getGender() == Gender.MALE ?
                DrawableIds.Search_Progress_Male :
                DrawableIds.Search_Progress_Female;
    }
}
