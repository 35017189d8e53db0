package com.galbeto.sdk.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.DialogManager;
import com.galbeto.sdk.ui.fragment.BaseListFragment;
import com.galbeto.sdk.ui.fragment.StepController;

/**
 * Base of the app's activities: the shown activity is the one the dialogs, the navigation and the
 * factories use.
 */
public class BaseActivity extends AppCompatActivity {
    private boolean active;

    public DatingApplication getApp() {
        return (DatingApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShown();
    }

    private void setShown() {
        getApp().getNavigationManager().setCurrentActivity(this);
        DialogManager.getInstance(this).setActivity(this);
    }

    /**
     * Active from the start, when restored fragments get their activity, to the stop.
     */
    @Override
    protected void onStart() {
        active = true;
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setShown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    public DrawerLayout getDrawerLayout() {
        return null;
    }

    public void setScreenTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Gives the toolbar back to a screen that has none of its own.
     */
    public void resetToolbar(BaseListFragment fragment) {
    }

    /**
     * The auth screen's fragment runs the steps.
     */
    public StepController getStepController() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StepController) {
                return (StepController) fragment;
            }
        }
        return null;
    }

    public StepController getNavigator() {
        return getStepController();
    }
}
