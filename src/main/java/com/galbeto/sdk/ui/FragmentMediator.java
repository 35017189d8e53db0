/*
 * Creates the screens' fragments and puts them into the fragment container of whichever activity
 * the navigation manager reports as current. Subclasses supply the activity classes and most
 * fragment factories. The show methods build a fragment, put its arguments in a Bundle and commit
 * a replace transaction; screens the user comes back from are added to the back stack.
 * showFragment and hideKeyboard do nothing while no activity is current.
 */
package com.galbeto.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.ui.communications.CommunicationsChat;
import com.galbeto.sdk.ui.communications.PrivateChatFragment;
import com.galbeto.sdk.ui.communications.RoomChatProgressFragment;
import com.galbeto.sdk.ui.fragment.AuthFragment;
import com.galbeto.sdk.ui.fragment.BaseListFragment;
import com.galbeto.sdk.ui.fragment.BaseUserProfileFragment;
import com.galbeto.sdk.ui.fragment.ProfileListView;
import com.galbeto.sdk.ui.fragment.UserInfoBaseFragment;
import com.galbeto.sdk.ui.fragment.list.RoomUserListFragment;
import com.galbeto.sdk.ui.fragment.list.SearchFragment;
import com.galbeto.sdk.ui.fragment.list.SearchParamsFragment;
import com.galbeto.sdk.ui.fragment.list.SearchResultsFragment;
import com.galbeto.sdk.ui.fragment.list.SettingsFragment;
import com.galbeto.sdk.ui.fragment.list.SettingsListListener;
import com.galbeto.sdk.ui.fragment.list.VisitorsFragment;

import tn.network.core.models.data.profile.Profile;

/**
 * Makes the screens' fragments and shows them in the shown activity's fragment container. A
 * template supplies its own fragment and activity classes.
 */
public abstract class FragmentMediator {
    protected final Context context;
    protected final DatingApplication app;

    public FragmentMediator(Context context) {
        this.context = context;
        // The context must be the DatingApplication itself, or the cast throws ClassCastException;
        // context and app are then the same object.
        this.app = (DatingApplication) context;
    }

    public abstract Class getAuthActivityClass();

    public abstract Class getMainActivityClass();

    protected abstract AuthFragment createAuthFragment();

    protected abstract Fragment createProfileFragment();

    protected abstract BaseListFragment createUserProfileFragment();

    public abstract Fragment createChatFragment();

    protected abstract BaseListFragment createListFragment();

    public abstract Fragment createActivityFragment();

    public abstract SearchParamsFragment createSearchParamsFragment();

    public abstract UserInfoBaseFragment createUserInfoFragment();

    public abstract void showChatList();

    public abstract void showActiveChat(CommunicationsChat chat);

    public abstract void showRoomsList();

    public abstract void showPrivateChat(Profile profile);

    /**
     * The shown activity, or the application while none is shown.
     */
    public Context getActivityContext() {
        Activity activity = app.getNavigationManager().getCurrentActivity();
        // A null current activity, for example before any BaseActivity has registered itself,
        // falls back to the application context.
        return activity != null ? activity : context;
    }

    public Fragment createHomeFragment() {
        return new SearchFragment();
    }

    public ProfileListView createSearchFragment() {
        return new SearchResultsFragment();
    }

    public Fragment createRoomChatFragment(String roomId) {
        Fragment fragment = new RoomChatProgressFragment();
        Bundle args = new Bundle();
        // The room id travels in the fragment's arguments, which Android keeps across fragment
        // recreation.
        args.putString(RoomChatProgressFragment.KEY_ROOM_ID, roomId);
        fragment.setArguments(args);
        return fragment;
    }

    public RoomUserListFragment createRoomUserListFragment() {
        return new RoomUserListFragment();
    }

    public Fragment createPrivateChatFragment(Profile profile) {
        Fragment fragment = new PrivateChatFragment();
        Bundle args = new Bundle();
        // The profile is stored as a Parcelable under KEY_USER, so it survives recreation along
        // with the arguments.
        args.putParcelable(PrivateChatFragment.KEY_USER, profile);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts the auth screen's fragment into the given container of the auth activity.
     */
    public void showAuthFragment(FragmentActivity activity, int containerId) {
        // Replace keeps a single auth fragment in the container, and without a back stack entry
        // the back key leaves the activity.
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, createAuthFragment()).commit();
    }

    public void showFragment(Fragment fragment, boolean addToBackStack) {
        Activity activity = app.getNavigationManager().getCurrentActivity();
        // This also covers a null activity, because instanceof is false for null.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(IdRes.fragment_container, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            // The entry has no name; showHome clears the whole stack with POP_BACK_STACK_INCLUSIVE
            // instead of popping by name.
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void navigateToChat(CommunicationsChat chat) {
        showActiveChat(chat);
    }

    /**
     * Home is the main screen's first fragment: going home takes off every screen shown over it.
     */
    public void showHome() {
        Activity activity = app.getNavigationManager().getCurrentActivity();
        // MainActivity adds the home fragment without a back stack entry, so popping every entry
        // brings it back. With no entries, the container is replaced by a new home fragment.
        if (activity instanceof FragmentActivity
                && ((FragmentActivity) activity).getSupportFragmentManager().getBackStackEntryCount() > 0) {
            ((FragmentActivity) activity).getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            showFragment(createHomeFragment(), false);
        }
    }

    public void showOwnProfile(boolean showUploadPhoto) {
        Fragment fragment = createProfileFragment();
        // Arguments are set only when the upload dialog is asked for; otherwise the profile
        // fragment gets no Bundle at all.
        if (showUploadPhoto) {
            Bundle args = new Bundle();
            args.putBoolean("extra_key_show_upload_photo_dialog", true);
            fragment.setArguments(args);
        }
        showFragment(fragment, true);
    }

    public void showUserProfile(Profile profile) {
        Fragment fragment = createUserProfileFragment();
        Bundle args = new Bundle();
        args.putParcelable(BaseUserProfileFragment.KEY_PROFILE, profile);
        fragment.setArguments(args);
        showFragment(fragment, true);
    }

    /**
     * The settings list reports to the shown activity, which opens the chosen item.
     */
    public void showSettings() {
        SettingsFragment fragment = new SettingsFragment();
        // The cast throws ClassCastException unless the current activity implements
        // SettingsListListener, as MainActivity does; a null activity passes through the cast.
        fragment.setListener((SettingsListListener) app.getNavigationManager().getCurrentActivity());
        showFragment(fragment, true);
    }

    public void showVisitors() {
        showFragment(new VisitorsFragment(), true);
    }

    public void hideKeyboard() {
        Activity activity = app.getNavigationManager().getCurrentActivity();
        // With no activity or no focused view there is no keyboard window to hide.
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focused view's window token tells the input method which window's keyboard to
            // close.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
