/*
 * Builds this template's chat items, grid items, banner views and search list object. Three of the
 * four are made with the context that FragmentMediator.getActivityContext returns, which is the
 * current activity or the application while none is registered.
 */
package com.galbeto.sdk.tmpl.bn.ui;

import android.view.View;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.MainViewFactory;
import com.galbeto.sdk.ui.widget.FlirtCastBannerView;
import com.galbeto.sdk.ui.widget.communication.CommunicationItem;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

/**
 * This template's chat items, grid items, banner and search list adapter, made in the shown
 * activity's context.
 */
public class MainViewFactoryImpl extends MainViewFactory {

    public MainViewFactoryImpl(DatingApplication app) {
        super(app);
    }

    @Override
    public CommunicationItem createCommunicationItem(boolean hasSenderLayout) {
        return new CommunicationItem(app.getFragmentMediator().getActivityContext(), hasSenderLayout);
    }

    @Override
    public View createProfileItem() {
        // The grid item comes from the application's list item factory, not from the activity
        // context.
        return app.getListItemFactory().createUserGridItem();
    }

    @Override
    public View createBannerItem() {
        return new FlirtCastBannerView(app.getFragmentMediator().getActivityContext());
    }

    @Override
    public com.c.a.a_2 createSearchAdapter(List<Profile> profiles) {
        // The given profile list goes straight to the constructor, together with the activity
        // context.
        return new com.c.a.a_2(app.getFragmentMediator().getActivityContext(), profiles);
    }
}
