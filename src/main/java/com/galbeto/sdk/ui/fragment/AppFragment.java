package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.manager.SettingsManager;
import com.galbeto.sdk.ui.FragmentMediator;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's fragments: the view from getLayoutId and the application's services.
 */
public abstract class AppFragment extends Fragment {

    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getLayoutId() == 0 ? super.onCreateView(inflater, container, savedInstanceState)
                : inflater.inflate(getLayoutId(), container, false);
    }

    public DatingApplication getApp() {
        return (DatingApplication) getActivity().getApplicationContext();
    }

    public FragmentMediator getFragmentMediator() {
        return getApp().getFragmentMediator();
    }

    public EventBus getEventBus() {
        return getApp().getEventBus();
    }

    /**
     * The connection that hands answered actions to registered receivers.
     */
    public SettingsManager getListenerManager() {
        return getApp().getSettingsManager();
    }

    /**
     * Returns true when the fragment consumed the back press.
     */
    public boolean onBackPressed() {
        return false;
    }
}
