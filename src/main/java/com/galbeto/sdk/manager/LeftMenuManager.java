/*
 * Maps the left menu's entries to screens. A subclass builds the visible menu from ENTRIES in
 * setupMenu and, when an entry is picked, passes that entry's title string id to onEntrySelected.
 * onEntrySelected asks the application's fragment mediator to show the matching screen. The title
 * id is both the label and the key, so the order of ENTRIES sets the menu order, and each entry
 * needs a matching case.
 */
package com.galbeto.sdk.manager;

import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ui.FragmentMediator;

/**
 * The main screen's left menu: one entry, named by its title, for each screen the fragment
 * mediator makes.
 */
public abstract class LeftMenuManager {
    /**
     * Title string ids in menu order. A subclass maps a clicked position straight into this array,
     * so position 0 opens search and position 7 opens settings.
     */
    protected static final int[] ENTRIES = {StringIds.side_navigation_search, StringIds.side_navigation_profile,
            StringIds.side_navigation_communications, StringIds.side_navigation_chats, StringIds.side_navigation_chat_room,
            StringIds.side_navigation_activities, StringIds.side_navigation_visitors, StringIds.side_navigation_settings};

    protected final DatingApplication app;

    public LeftMenuManager(DatingApplication app) {
        this.app = app;
    }

    /**
     * Builds the menu into the drawer's container; choosing an entry calls onEntrySelected.
     */
    public abstract void setupMenu(ViewGroup container, Runnable onEntryChosen);

    /**
     * Picks the screen by title id; an id with no case falls to default and changes nothing. The
     * mediator is read from the application on each call. Chats and activities are built here and
     * passed to showFragment with true, while the other entries use the mediator's own show
     * methods.
     */
    public void onEntrySelected(int title) {
        FragmentMediator mediator = app.getFragmentMediator();
        switch (title) {
            case StringIds.side_navigation_search:
                mediator.showHome();
                break;
            case StringIds.side_navigation_profile:
                mediator.showOwnProfile(false);
                break;
            case StringIds.side_navigation_communications:
                mediator.showChatList();
                break;
            case StringIds.side_navigation_chats:
                mediator.showFragment(mediator.createChatFragment(), true);
                break;
            case StringIds.side_navigation_chat_room:
                mediator.showRoomsList();
                break;
            case StringIds.side_navigation_activities:
                mediator.showFragment(mediator.createActivityFragment(), true);
                break;
            case StringIds.side_navigation_visitors:
                mediator.showVisitors();
                break;
            case StringIds.side_navigation_settings:
                mediator.showSettings();
                break;
            default:
                break;
        }
    }
}
