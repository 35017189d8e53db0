/*
 * Supplies the views the SDK uses for search rows, grid cells, chat items, activity items, side
 * banners and filtered photo sections, returning this template's widget variants. Photo and video
 * search items get a 0.9 size ratio before updateLayout. Grid versus list mode is read through
 * ListStateUtil using the application. Some views are built with the app, others with the
 * mediator's activity context.
 */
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

public class UiItemFactory extends WidgetFactory {

    public UiItemFactory(DatingApplication app) {
        super( app );
    }

    @Override
    public View createSinglePhotoItem() {
        // This reuses the base item and casts it, so the base createSinglePhotoItem must return a
        // SearchListItemSinglePhoto or the cast throws ClassCastException.
        SearchListItemSinglePhoto searchListItemSinglePhoto = (SearchListItemSinglePhoto) super.createSinglePhotoItem();
        searchListItemSinglePhoto.getPhotoSection().setSizeRatio(0.9f);
        // updateLayout is called after setSizeRatio so the layout is recomputed with the 0.9
        // ratio.
        searchListItemSinglePhoto.getPhotoSection().updateLayout();
        return searchListItemSinglePhoto;
    }

    @Override
    public View createSingleVideoItem() {
        // The video item is built from the mediator's activity context rather than the app, unlike
        // the grid and activity items.
        SearchListItemSingleVideo videoItem = new SearchListItemSingleVideo( app.getFragmentMediator().getActivityContext() );

        videoItem.getVideoSection().setSizeRatio( 0.9f );
        videoItem.getVideoSection().updateLayout();
        return videoItem;
    }

    @Override
    public UserGridItemBase createUserGridItem() {
        return createUserGridItemImpl();
    }

    public UserGridItem createUserGridItemImpl() {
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

    @Override
    public ListMode getListMode() {
        // Grid mode is read here from the app context, whereas the mediator checks the activity
        // context.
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
