/*
 * Creates the list items, chat rows, payment items, banners and sections used by the UI, as fresh
 * views on each call, apart from createEmptyItem, which returns null. Most are constructed on the
 * navigation manager's current activity. The grid or list item, banners, photo section and
 * membership item are built on the application object instead. Three methods pick between
 * variants: the NEW_BN_SPLIT flag for chat rooms, getListMode for the grid or list item, and a
 * boolean resource for the sender section. Every method is public and non-final, so a subclass can
 * replace any single widget or the list mode.
 */
package com.galbeto.sdk.ui;

import android.view.View;

import com.galbeto.sdk.BoolIds;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.module.search.list.SearchListItemSinglePhoto;
import com.galbeto.sdk.module.search.list.SearchListItemSingleVideo;
import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.communications.CommunicationPaymentLayerWidget;
import com.galbeto.sdk.ui.communications.CommunicationPhotoPaymentLayerWidget;
import com.galbeto.sdk.ui.list.ListMode;
import com.galbeto.sdk.ui.widget.FilteredUserPhotoSection;
import com.galbeto.sdk.ui.widget.SenderSection;
import com.galbeto.sdk.ui.widget.UserFavoriteListItem;
import com.galbeto.sdk.ui.widget.UserGridItem;
import com.galbeto.sdk.ui.widget.UserGridItemBase;
import com.galbeto.sdk.ui.widget.activity.ActivityListItem;
import com.galbeto.sdk.ui.widget.banner.SideBanner;
import com.galbeto.sdk.ui.widget.banner.UpToViewVideoBanner;
import com.galbeto.sdk.ui.widget.communication.AlternativeChatItem;
import com.galbeto.sdk.ui.widget.communication.ChatItem;
import com.galbeto.sdk.ui.widget.communication.ChatRoomListItem;
import com.galbeto.sdk.ui.widget.communication.ChatRoomListItemBDU;
import com.galbeto.sdk.ui.widget.communication.CommunicationItem;
import com.galbeto.sdk.ui.widget.communication.CompactChatItem;
import com.galbeto.sdk.ui.widget.communication.DefaultChatItem;
import com.galbeto.sdk.ui.widget.communication.EmptyChatListStub;
import com.galbeto.sdk.ui.widget.communication.PrivateChatAdminMessageItem;
import com.galbeto.sdk.ui.widget.communication.SecondaryChatItem;
import com.galbeto.sdk.ui.widget.module.AdvancedSenderSection;
import com.galbeto.sdk.ui.widget.payment.MembershipPaymentItem;
import com.galbeto.sdk.ui.widget.payment.PerDayMembershipPaymentItem;

import tn.network.core.models.data.SplitType;

public class WidgetFactory {
   /**
    * The application object serves both as the context for some widgets and as the route to the
    * navigation and user managers.
    */
   protected DatingApplication app;

   public WidgetFactory(DatingApplication app) {
      this.app = app;
   }

   public View createSinglePhotoItem() {
      // Widgets like this take the navigation manager's current activity as their context, so they
      // depend on which activity is current at the moment of the call.
      return new SearchListItemSinglePhoto(this.app.getNavigationManager().getCurrentActivity());
   }

   public View createSingleVideoItem() {
      return new SearchListItemSingleVideo(this.app.getNavigationManager().getCurrentActivity());
   }

   /**
    * Returns null here, so callers must cope with having no empty-state view unless a subclass
    * supplies one.
    */
   public View createEmptyItem() {
      return null;
   }

   public UserGridItemBase createUserGridItem() {
      return new UserGridItem(this.app.getNavigationManager().getCurrentActivity());
   }

   public ActivityListItem createActivityItem() {
      return new ActivityListItem(this.app.getNavigationManager().getCurrentActivity());
   }

   public CommunicationPaymentLayerWidget createPaymentLayerItem() {
      return new CommunicationPaymentLayerWidget(this.app.getNavigationManager().getCurrentActivity());
   }

   public CommunicationPhotoPaymentLayerWidget createPhotoPaymentLayerItem() {
      return new CommunicationPhotoPaymentLayerWidget(this.app.getNavigationManager().getCurrentActivity());
   }

   public EmptyChatListStub createEmptyChatItem() {
      return new EmptyChatListStub(this.app.getNavigationManager().getCurrentActivity());
   }

   /**
    * bold is passed through to the item unchanged; the compact, alternative, secondary and default
    * variants below take it the same way.
    */
   public CommunicationItem createChatItem(boolean bold) {
      return new ChatItem(this.app.getNavigationManager().getCurrentActivity(), bold);
   }

   public CommunicationItem createChatItemCompact(boolean bold) {
      return new CompactChatItem(this.app.getNavigationManager().getCurrentActivity(), bold);
   }

   public CommunicationItem createChatItemAlt(boolean bold) {
      return new AlternativeChatItem(this.app.getNavigationManager().getCurrentActivity(), bold);
   }

   public CommunicationItem createChatItemSecondary(boolean bold) {
      return new SecondaryChatItem(this.app.getNavigationManager().getCurrentActivity(), bold);
   }

   public CommunicationItem createChatItemDefault(boolean bold) {
      return new DefaultChatItem(this.app.getNavigationManager().getCurrentActivity(), bold);
   }

   public CommunicationItem createAdminMessageItem() {
      return new PrivateChatAdminMessageItem(this.app.getNavigationManager().getCurrentActivity());
   }

   public ChatRoomListItem createChatRoomItem() {
      // With NEW_BN_SPLIT active, the BDU variant is returned, typed as ChatRoomListItem for the
      // caller.
      return this.app.getUserManager().isSplitActive(SplitType.NEW_BN_SPLIT)?new ChatRoomListItemBDU(this.app.getNavigationManager().getCurrentActivity()):new ChatRoomListItem(this.app.getNavigationManager().getCurrentActivity());
   }

   public UserGridItem createGridOrListItem() {
      UserGridItem item;
      // With the base getListMode fixed at GRID, this always yields a UserGridItem.
      // UserFavoriteListItem is reached only when a subclass returns another mode.
      switch(this.getListMode()) {
      case GRID:
         item = new UserGridItem(this.app);
         break;
      default:
         item = new UserFavoriteListItem(this.app);
      }

      return item;
   }

   /**
    * Override point for the list layout; the base class always reports GRID.
    */
   public ListMode getListMode() {
      return ListMode.GRID;
   }

   public SideBanner createSideBanner() {
      return new SideBanner(this.app);
   }

   public FilteredUserPhotoSection createFilteredPhotoSection() {
      return new FilteredUserPhotoSection(this.app);
   }

   public MembershipPaymentItem createMembershipItem() {
      // Callers receive the per-day variant typed as a plain MembershipPaymentItem.
      return new PerDayMembershipPaymentItem(this.app);
   }

   public SenderSection createSenderSection(BaseActivity activity) {
      // The feature flag is read from the given activity's resources on each call; true gives the
      // AdvancedSenderSection.
      return activity.getResources().getBoolean(BoolIds.video_send_feature_is_enabled)?new AdvancedSenderSection(activity):new SenderSection(activity);
   }

   public UpToViewVideoBanner createUpToViewVideoBanner() {
      return new UpToViewVideoBanner(this.app);
   }
}
