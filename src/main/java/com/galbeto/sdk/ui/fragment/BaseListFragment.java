package com.galbeto.sdk.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;

import com.galbeto.sdk.BoolIds;
import com.galbeto.sdk.events.AppEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.activity.BaseActivity;

/**
 * Base of the main screen's fragments: app events while started, the tracked page, the host's
 * toolbar, options menu and back handling.
 */
public abstract class BaseListFragment extends AppFragment {
    public static final int TOOLBAR_MODE_NONE = 0;
    public static final int TOOLBAR_MODE_DEFAULT = 1;

    protected BaseActivity hostActivity;
    protected DrawerLayout drawerLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (BaseActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read here: fragments restored after a recreation attach before the host has its drawer.
        drawerLayout = hostActivity.getDrawerLayout();
        onRestoreState(savedInstanceState);
        onViewReady();
    }

    @Override
    public void onStart() {
        super.onStart();
        getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getGaPage() != null) {
            getApp().getAnalyticsManager().trackPageView(getGaPage());
        }
        // Only a screen of its own sets the host's toolbar; nested fragments leave it.
        if (getParentFragment() == null) {
            hostActivity.resetToolbar(this);
        }
    }

    public void onEvent(AppEvent event) {
    }

    protected GATracking.Pages getGaPage() {
        return null;
    }

    public String getScreenName() {
        return getClass().getSimpleName();
    }

    public boolean hasToolbar() {
        return false;
    }

    public Toolbar getToolbar() {
        return null;
    }

    public boolean hasOwnToolbar() {
        return getResources().getBoolean(BoolIds.Communications_ActiveChat_CustomToolbar);
    }

    public boolean hasBackButton() {
        return false;
    }

    /**
     * The title the host's toolbar shows for this screen; null keeps the app's name.
     */
    public String getChatTitle() {
        return null;
    }

    protected int getToolbarMode() {
        return TOOLBAR_MODE_DEFAULT;
    }

    public boolean usesHostToolbar() {
        return getToolbarMode() != TOOLBAR_MODE_NONE;
    }

    public boolean shouldHandleBack() {
        return true;
    }

    public boolean handleBackPressed() {
        return false;
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    protected void onViewReady() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        clearOptionsMenu(menu, inflater);
        populateOptionsMenu(menu, inflater);
    }

    protected void populateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    protected void clearOptionsMenu(Menu menu, MenuInflater inflater) {
    }
}
