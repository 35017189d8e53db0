/*
 * Holds a chat button whose text depends on the actions type. Once a profile is bound, a click
 * records an analytics event under the current category and then opens a private chat with that
 * profile. bindProfile only stores the profile, which is read at click time.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.binding.ProfileBindable;
import com.galbeto.sdk.model.GATracking;

import tn.network.core.models.data.profile.Profile;

/**
 * The actions on a shown user: a chat button that opens the private chat with the user, tracked
 * under the section's category. On a profile the button has a longer text than in a list row.
 */
public class SearchUserActionsSection extends LinearLayout implements ProfileBindable {

    private final DatingApplication app;
    private final TextView chatButton;
    /**
     * This stays Search until a caller sets another category; setCategory and setTrackingCategory
     * both write it.
     */
    private GATracking.Category category = GATracking.Category.SEARCH;
    private Profile profile;

    public SearchUserActionsSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        app = (DatingApplication) context.getApplicationContext();
        inflate(context, LayoutIds.section_search_user_actions, this);
        chatButton = (TextView) findViewById(IdRes.search_action_chat);
        chatButton.setOnClickListener(v -> {
            // Before any profile is bound, a tap does nothing and tracks no event.
            if (profile != null) {
                // Tracking comes before navigation and uses whichever category was set last.
                app.getAnalyticsManager().trackEvent(category, GATracking.Action.CLICK, GATracking.Label.PRIVATE_CHAT);
                app.getFragmentMediator().showPrivateChat(profile);
            }
        });
    }

    public void setActionsType(UserActionsType type) {
        // Profile gets the longer text; SearchList, and any other value, gets the list text.
        chatButton.setText(type == UserActionsType.Profile ? StringIds.search_action_chat_profile : StringIds.search_action_chat);
    }

    public void setCategory(GATracking.Category category) {
        this.category = category;
    }

    public void setTrackingCategory(GATracking.Category category) {
        setCategory(category);
    }

    public void setProfile(Profile profile) {
        // This does the same as bindProfile: it stores the profile and changes no views.
        bindProfile(profile);
    }

    @Override
    public void bindProfile(Profile profile) {
        this.profile = profile;
    }
}
