package com.galbeto.sdk.ui;

import android.view.View;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.widget.communication.CommunicationItem;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

/**
 * Makes the views and adapters of the main screens; a template supplies its own.
 */
public abstract class MainViewFactory {
    protected final DatingApplication app;

    public MainViewFactory(DatingApplication app) {
        this.app = app;
    }

    public abstract CommunicationItem createCommunicationItem(boolean hasSenderLayout);

    public abstract View createProfileItem();

    public abstract View createBannerItem();

    public abstract com.c.a.a_2 createSearchAdapter(List<Profile> profiles);
}
