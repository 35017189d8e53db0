/*
 * Creates, when the process starts, one instance of each manager and, through abstract creators a
 * subclass supplies, the factories, fragment mediator, left menu and application manager, then
 * starts the background service; the rest of the program reaches them through the getters.
 * onCreate builds the fixed managers first and the created parts after, so a creator may already
 * read the managers through the getters, and every getter returns null until onCreate has run.
 * onEvent turns sign-in and sign-out events into starting the service or restarting the auth
 * screen.
 */
package com.galbeto.sdk;

import android.app.Application;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.galbeto.sdk.events.AppEvent;
import com.galbeto.sdk.events.ProfileUpdateEvent;
import com.galbeto.sdk.manager.AnalyticsManager;
import com.galbeto.sdk.manager.ApplicationManager;
import com.galbeto.sdk.manager.ChatRoomManager;
import com.galbeto.sdk.manager.FlirtCastManager;
import com.galbeto.sdk.manager.LeftMenuManager;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.manager.RemarketingManager;
import com.galbeto.sdk.manager.SearchManager;
import com.galbeto.sdk.manager.SettingsManager;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.manager.VisitorsManager;
import com.galbeto.sdk.ui.DialogManager;
import com.galbeto.sdk.ui.FragmentMediator;
import com.galbeto.sdk.ui.MainViewFactory;
import com.galbeto.sdk.ui.WidgetFactory;

import de.greenrobot.event.EventBus;

/**
 * The application the rest hangs on: it makes the managers, and through the creators a template
 * overrides, the factories, the fragment mediator, the left menu and the application manager.
 */
public abstract class DatingApplication extends Application {
    private EventBus eventBus;
    private AnalyticsManager analyticsManager;
    private SettingsManager settingsManager;
    private UserManager userManager;
    private PaymentManager paymentManager;
    private SearchManager searchManager;
    private ChatRoomManager chatRoomManager;
    private VisitorsManager visitorsManager;
    private RemarketingManager remarketingManager;
    private FlirtCastManager flirtCastManager;
    private ApplicationManager manager;
    private MainViewFactory viewFactory;
    private WidgetFactory listItemFactory;
    private FragmentMediator fragmentMediator;
    private LeftMenuManager leftMenuManager;

    protected abstract MainViewFactory createMainViewFactory();

    protected abstract WidgetFactory createListItemFactory();

    protected abstract FragmentMediator createFragmentMediator();

    protected abstract Class getServiceClass();

    protected abstract LeftMenuManager createLeftMenuManager();

    @NonNull
    protected abstract ApplicationManager createManager();

    @Override
    public void onCreate() {
        super.onCreate();
        // A private bus, not the library's default one: posters and subscribers must share the
        // instance returned by getEventBus.
        eventBus = new EventBus();
        analyticsManager = new AnalyticsManager();
        settingsManager = new SettingsManager(this);
        userManager = new UserManager(this);
        paymentManager = new PaymentManager(this);
        searchManager = new SearchManager(this);
        chatRoomManager = new ChatRoomManager(this);
        visitorsManager = new VisitorsManager(this);
        remarketingManager = new RemarketingManager();
        flirtCastManager = new FlirtCastManager(this);
        manager = createManager();
        viewFactory = createMainViewFactory();
        listItemFactory = createListItemFactory();
        fragmentMediator = createFragmentMediator();
        leftMenuManager = createLeftMenuManager();
        // Started only after every field above is assigned.
        startService(new Intent(this, getServiceClass()));
    }

    /**
     * A sign-in (not a profile the service sent) starts the activity service for the user; a
     * sign-out sends the user back to the auth screen.
     */
    public void onEvent(AppEvent event) {
        // ProfileUpdateEvent also has type USER_UPDATED, so the instanceof check keeps a profile
        // the service resent from starting the service again; only other USER_UPDATED events, such
        // as a sign-in, start it.
        if (event.getType() == AppEvent.Type.USER_UPDATED && !(event instanceof ProfileUpdateEvent)) {
            // Starting a service that is already running does not create a second one; Android
            // delivers the new intent to the running instance.
            startService(new Intent(this, getServiceClass()));
        } else if (event.getType() == AppEvent.Type.LOGGED_OUT) {
            // Needs fragmentMediator, so a LOGGED_OUT event must not arrive before onCreate has
            // run.
            Intent intent = new Intent(this, fragmentMediator.getAuthActivityClass());
            // NEW_TASK is required to start an activity from the application context, which has no
            // task of its own; CLEAR_TASK drops the existing back stack so Back cannot return to
            // signed-in screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    public SettingsManager getSettingsManager() {
        return settingsManager;
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public PaymentManager getPaymentManager() {
        return paymentManager;
    }

    public SearchManager getSearchManager() {
        return searchManager;
    }

    public ChatRoomManager getChatRoomManager() {
        return chatRoomManager;
    }

    public VisitorsManager getVisitorsManager() {
        return visitorsManager;
    }

    public RemarketingManager getRemarketingManager() {
        return remarketingManager;
    }

    public FlirtCastManager getFlirtCastManager() {
        return flirtCastManager;
    }

    /**
     * This getter and the ten after it return the same ApplicationManager object under different
     * role names, so any state it holds shows through all of them.
     */
    public ApplicationManager getNavigationManager() {
        return manager;
    }

    public ApplicationManager getUiManager() {
        return manager;
    }

    public ApplicationManager getMediaViewer() {
        return manager;
    }

    public ApplicationManager getProfileNavigator() {
        return manager;
    }

    public ApplicationManager getPaymentNavigator() {
        return manager;
    }

    public ApplicationManager getHeaderViewProvider() {
        return manager;
    }

    public ApplicationManager getOnlineStatusHelper() {
        return manager;
    }

    public ApplicationManager getPhotoRequestManager() {
        return manager;
    }

    public ApplicationManager getFontManager() {
        return manager;
    }

    public ApplicationManager getThemeManager() {
        return manager;
    }

    public ApplicationManager getPreferences() {
        return manager;
    }

    public MainViewFactory getViewFactory() {
        return viewFactory;
    }

    public WidgetFactory getListItemFactory() {
        return listItemFactory;
    }

    public FragmentMediator getFragmentMediator() {
        return fragmentMediator;
    }

    /**
     * Asks DialogManager for its instance on every call instead of keeping a field.
     */
    public DialogManager getDialogHelper() {
        return DialogManager.getInstance(this);
    }

    public LeftMenuManager getLeftMenuManager() {
        return leftMenuManager;
    }
}
