package com.galbeto.sdk.tmpl.bn.ui;

import android.view.View;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.module.banners.sidebanner.bn.SideBannerBN;
import com.galbeto.sdk.module.search.list.SearchListItemSinglePhoto;
import com.galbeto.sdk.module.search.list.SearchListItemSingleVideo;
import com.galbeto.sdk.ui.WidgetFactory;
import com.galbeto.sdk.ui.list.ListMode;
import com.galbeto.sdk.ui.widget.FilteredUserPhotoSection;
import com.galbeto.sdk.ui.widget.FilteredUserPhotoSectionBN;
import com.galbeto.sdk.ui.widget.UserGridItem;
import com.galbeto.sdk.ui.widget.UserGridItemBase;
import com.galbeto.sdk.ui.widget.activity.ActivityListItem;
import com.galbeto.sdk.ui.widget.activity.ActivityListItemLines;
import com.galbeto.sdk.ui.widget.banner.SideBanner;
import com.galbeto.sdk.ui.widget.communication.CommunicationItem;
import com.galbeto.sdk.ui.widget.communication.CommunicationItemImpl;
import com.galbeto.sdk.util.ListStateUtil;

/**
 * Builds this template's list and grid widgets. Photo and video items get a size ratio of 0.9.
 */
public class UiItemFactory extends WidgetFactory {

    public UiItemFactory(DatingApplication app) {
        super( app );
    }

    /**
     * Casts the base result. If the base factory ever returns a different view type, this throws
     * ClassCastException.
     */
    @Override
    public View createSinglePhotoItem() {
        SearchListItemSinglePhoto searchListItemSinglePhoto = (SearchListItemSinglePhoto) super.createSinglePhotoItem();
        // The ratio is set before updateLayout(), so the layout is computed with 0.9 instead of
        // the default.
        searchListItemSinglePhoto.getPhotoSection().setSizeRatio(0.9f);
        searchListItemSinglePhoto.getPhotoSection().updateLayout();
        return searchListItemSinglePhoto;
    }

    @Override
    public View createSingleVideoItem() {
        // Uses the mediator's activity context, not app, so an activity must be attached when this
        // is called.
        SearchListItemSingleVideo siv = new SearchListItemSingleVideo( app.getFragmentMediator().getActivityContext() );

        siv.getVideoSection().setSizeRatio( 0.9f );
        siv.getVideoSection().updateLayout();
        return siv;
    }

    @Override
    public UserGridItemBase createUserGridItem() {
        return createUserGridItem2();
    }

    public UserGridItem createUserGridItem2() {
        UserGridItem item = new UserGridItem( app );
        item.getPhotoSection().updateLayout();
        return item;
    }

    @Override
    public ActivityListItem createActivityItem() {
        return new ActivityListItemLines( app );
    }

    @Override
    public CommunicationItem createChatItemDefault(boolean showListTypes) {
        return new CommunicationItemImpl( app.getFragmentMediator().getActivityContext(), showListTypes );
    }

    /**
     * Uses the application context, while FragmentMediator checks grid mode against the activity
     * context.
     */
    @Override
    public ListMode getListMode() {
        return ListStateUtil.isGridMode( app ) ? ListMode.GRID : ListMode.LIST;
    }

    @Override
    public SideBanner createSideBanner() {
        return new SideBannerBN( app );
    }

    @Override
    public FilteredUserPhotoSection createFilteredPhotoSection() {
        return new FilteredUserPhotoSectionBN( app );
    }
}
