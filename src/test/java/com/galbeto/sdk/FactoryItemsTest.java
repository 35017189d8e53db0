/*
 * Builds views from the application's list item and view factories under Robolectric's native
 * graphics, binds sample data to them and lays them out inside MainActivity. It then checks their
 * text, sizes and visible parts. start() registers a signed-in user and a second profile, stores
 * the user's splits on the server and builds the activity. Every test calls start() first, since
 * setUp only resets the server. show() then places the views in a scrolling vertical list and
 * requires each one to be shown with a height before text() reads its TextViews.
 */
package com.galbeto.sdk;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.Visitor;
import com.galbeto.sdk.module.banners.sidebanner.bn.SideBannerBN;
import com.galbeto.sdk.module.search.list.SearchListItemSinglePhoto;
import com.galbeto.sdk.module.search.list.SearchListItemSingleVideo;
import com.galbeto.sdk.tmpl.bn.ui.activity.MainActivity;
import com.galbeto.sdk.ui.WidgetFactory;
import com.galbeto.sdk.ui.communications.ChatParticipant;
import com.galbeto.sdk.ui.communications.CommunicationPaymentLayerWidget;
import com.galbeto.sdk.ui.communications.CommunicationPhotoPaymentLayerWidget;
import com.galbeto.sdk.ui.widget.FilteredUserPhotoSectionBN;
import com.galbeto.sdk.ui.widget.SenderSection;
import com.galbeto.sdk.ui.widget.UserFavoriteListItem;
import com.galbeto.sdk.ui.widget.UserGridItem;
import com.galbeto.sdk.ui.widget.UserGridItemBase;
import com.galbeto.sdk.ui.widget.activity.ActivityListItemLines;
import com.galbeto.sdk.ui.widget.communication.ChatRoomListItem;
import com.galbeto.sdk.ui.widget.communication.ChatRoomListItemBDU;
import com.galbeto.sdk.ui.widget.communication.CommunicationItem;
import com.galbeto.sdk.ui.widget.communication.CommunicationItemImpl;
import com.galbeto.sdk.ui.widget.module.AdvancedSenderSection;
import com.galbeto.sdk.ui.widget.payment.PerDayMembershipPaymentItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import tn.network.core.models.data.chatrooms.RoomInfo;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.network.server.DatingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Job 16: the views of the application's list item factory and view factory, shown in the main
 * screen with their data. Run alone it leaves target/factory-items.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FactoryItemsTest {
    /**
     * Built by start(); the factory views are shown in it.
     */
    private MainActivity activity;
    /**
     * The profile the items are bound to, registered as a 34-year-old male, hence "bob, 34".
     */
    private Profile bob;

    @Before
    public void setUp() {
        // Only resets the server; each test must call start() before it touches activity or bob.
        DatingServer.reset();
    }

    /**
     * splits is a JSON array of split names stored for anna; "[]" means none.
     */
    private void start(String splits) throws Exception {
        Profile anna = TestSupport.register("anna", Gender.FEMALE, 30);
        bob = TestSupport.register("bob", Gender.MALE, 34);
        // Stored before sign-in and before the activity is built.
        DatingServer.get().setSplits(anna.getId(), splits);
        TestSupport.signIn(anna);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the activity's startup work finish before the factories are used.
        TestSupport.idle();
    }

    /**
     * Shows the views one under another in the activity; each must lay out with a height.
     */
    private void show(View... views) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (View view : views) {
            // Full width and content height, so each view's height comes from what it shows; a
            // view with nothing in it can measure zero and fail the check below.
            list.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // The scroll view measures the list without a height limit, so views below the screen
        // still get their full height.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        activity.setContentView(scroll);
        TestSupport.idle();
        for (View view : views) {
            // The simple class name becomes the failure message, naming the view that did not lay
            // out.
            assertTrue(view.getClass().getSimpleName(), view.isShown() && view.getHeight() > 0);
        }
    }

    private static String text(View item, int id) {
        // An id of 0 means the item itself when it is a TextView, and otherwise its first child; a
        // non-TextView there throws ClassCastException.
        View found = id != 0 ? item.findViewById(id) : item instanceof TextView ? item : ((ViewGroup) item).getChildAt(0);
        TextView view = (TextView) found;
        // Text counts only if its view is shown.
        assertTrue(view.isShown());
        return view.getText().toString();
    }

    private ChatParticipant unreadChat() {
        // A message from bob that carries the current time; the tests expect items bound to it to
        // show it as unread.
        return new ChatParticipant(bob, new MailMessage(bob.getId(), "u0", "Hi there", System.currentTimeMillis()));
    }

    @Test
    public void listItemFactoryMakesTheTemplatesItemsWithTheirData() throws Exception {
        start("[]");
        WidgetFactory factory = TestSupport.app().getListItemFactory();
        // This factory gives no empty item.
        assertNull(factory.createEmptyItem());
        SearchListItemSinglePhoto photo = (SearchListItemSinglePhoto) factory.createSinglePhotoItem();
        SearchListItemSingleVideo video = (SearchListItemSingleVideo) factory.createSingleVideoItem();
        UserGridItemBase grid = factory.createUserGridItem();
        UserGridItem gridOrList = factory.createGridOrListItem();
        FilteredUserPhotoSectionBN filtered = (FilteredUserPhotoSectionBN) factory.createFilteredPhotoSection();
        ActivityListItemLines activityItem = (ActivityListItemLines) factory.createActivityItem();
        CommunicationItem[] chats = {factory.createChatItem(true), factory.createChatItemCompact(true),
                factory.createChatItemAlt(true), factory.createChatItemSecondary(true), factory.createChatItemDefault(true)};
        CommunicationItem admin = factory.createAdminMessageItem();
        ChatRoomListItem room = factory.createChatRoomItem();
        View empty = factory.createEmptyChatItem();
        SideBannerBN side = (SideBannerBN) factory.createSideBanner();
        View videoBanner = factory.createUpToViewVideoBanner();
        PerDayMembershipPaymentItem membership = (PerDayMembershipPaymentItem) factory.createMembershipItem();
        CommunicationPaymentLayerWidget payLayer = factory.createPaymentLayerItem();
        CommunicationPhotoPaymentLayerWidget photoPayLayer = factory.createPhotoPaymentLayerItem();
        // All five items must implement ProfileBindable, or the cast throws.
        for (Object profileItem : new Object[]{photo, video, grid, gridOrList, filtered}) {
            ((com.galbeto.sdk.binding.ProfileBindable) profileItem).bindProfile(bob);
        }
        activityItem.bind(new Visitor(bob, Visitor.Action.VIEW, System.currentTimeMillis()));
        for (CommunicationItem chat : chats) {
            chat.bind(unreadChat());
        }
        // The admin message has no profile, the sender "admin" and time 0.
        admin.bind(new ChatParticipant(null, new MailMessage("admin", "u0", "Welcome!", 0)));
        RoomInfo lobby = new RoomInfo("r1", "Lobby");
        // Three users, shown as "Users: 3".
        lobby.setUsersCount(3);
        room.bind(lobby);
        // Position 0 is expected to show "1 month" at "$1.00 per day".
        membership.bind(0);
        // Both payment layers are shown, so their buttons become visible.
        payLayer.show();
        photoPayLayer.show();
        show(photo, video, grid, gridOrList, filtered, activityItem, chats[0], chats[1], chats[2], chats[3], chats[4],
                admin, room, empty, side, videoBanner, membership, payLayer, photoPayLayer);
        // Written after layout, so the picture holds every item.
        TestSupport.writePng(activity, "target/factory-items.png");

        assertEquals("bob, 34", text(photo, IdRes.user_basics));
        assertEquals("bob, 34", text(video, IdRes.user_basics));
        // The media section is 90% of the item's width within 1 pixel; e.g. a width of 480 gives
        // 432, and 431 to 433 passes.
        assertEquals(Math.round(photo.getWidth() * 0.9f), photo.getPhotoSection().getHeight(), 1);
        assertEquals(Math.round(video.getWidth() * 0.9f), video.getVideoSection().getHeight(), 1);
        assertEquals("bob, 34", text(grid, IdRes.profile_item_name));
        assertTrue(gridOrList instanceof UserFavoriteListItem);
        assertEquals("bob, 34", text(gridOrList, IdRes.profile_item_name));
        assertSame(bob, filtered.getProfile());
        assertEquals("bob", text(activityItem, IdRes.activity_login));
        assertEquals(activity.getString(StringIds.activity_viewed_profile), text(activityItem, IdRes.activity_action));
        assertTrue(chats[4] instanceof CommunicationItemImpl);
        for (CommunicationItem chat : chats) {
            assertEquals("bob", text(chat, IdRes.chat_item_login));
            assertEquals("Hi there", text(chat, IdRes.chat_item_text));
            // In every variant, unread text is bold and the unread marker is visible.
            assertEquals(Typeface.BOLD, ((TextView) chat.findViewById(IdRes.chat_item_text)).getTypeface().getStyle());
            assertTrue(chat.findViewById(IdRes.chat_item_unread).isShown());
        }
        assertEquals("Welcome!", text(admin, IdRes.chat_item_text));
        // Without splits, the room row is exactly ChatRoomListItem and not a subclass.
        assertEquals(ChatRoomListItem.class, room.getClass());
        assertEquals("Lobby", text(room, IdRes.chat_room_name));
        assertEquals("Users: 3", text(room, IdRes.chat_room_users_count));
        // These views are read without an id, so the text comes from the view or its first child.
        assertEquals("No chats yet", text(empty, 0));
        assertEquals("Upgrade to see who likes you", text(side, 0));
        assertEquals("Upgrade your membership to watch videos", text(videoBanner, 0));
        assertEquals("1 month", text(membership, IdRes.profile_membership_name));
        assertEquals("$1.00 per day", text(membership, IdRes.profile_membership_per_day));
        assertTrue(payLayer.findViewById(IdRes.btnPay).isShown());
        assertTrue(photoPayLayer.findViewById(IdRes.upgrade_button).isShown());
    }

    @Test
    public void viewFactoryMakesMessagesProfileCellsAndTheBanner() throws Exception {
        start("[]");
        // false gives a message from someone else, and true gives an own message.
        CommunicationItem message = TestSupport.app().getViewFactory().createCommunicationItem(false);
        CommunicationItem own = TestSupport.app().getViewFactory().createCommunicationItem(true);
        UserGridItemBase profileItem = (UserGridItemBase) TestSupport.app().getViewFactory().createProfileItem();
        View banner = TestSupport.app().getViewFactory().createBannerItem();
        message.bind(unreadChat());
        // The footer is turned on after binding; its text must not be empty.
        message.setShowFooter(true);
        own.bind(new ChatParticipant(null, new MailMessage("u0", bob.getId(), "Hello bob", 0)));
        profileItem.bindProfile(bob);
        show(message, own, profileItem, banner);

        assertEquals("bob", text(message, IdRes.chat_item_login));
        assertEquals("Hi there", text(message, IdRes.chat_item_text));
        assertFalse(text(message, IdRes.chat_item_footer).isEmpty());
        // The own item has no login view at all, not merely a hidden one.
        assertNull(own.findViewById(IdRes.chat_item_login));
        assertEquals("Hello bob", text(own, IdRes.chat_item_text));
        assertEquals("bob, 34", text(profileItem, IdRes.profile_item_name));
        assertTrue(profileItem.getPhotoSection().getHeight() > 0);
        assertEquals(activity.getString(StringIds.search_flirtcast_banner), text(banner, 0));
    }

    @Test
    public void chatRoomItemIsTheBduRowUnderNewBnSplit() throws Exception {
        // With this split, the factory makes the BDU room row.
        start("[\"apps.20170911.jdoe.TN_87301\"]");
        ChatRoomListItem room = TestSupport.app().getListItemFactory().createChatRoomItem();
        room.bind(new RoomInfo("r1", "Lobby"));
        show(room);

        assertTrue(room instanceof ChatRoomListItemBDU);
        assertEquals("Lobby", text(room, IdRes.chat_room_name));
        // With no count set, the row shows 0 users.
        assertEquals("Users: 0", text(room, IdRes.chat_room_users_count));
    }

    /**
     * The main screen of a build whose video_send_feature_is_enabled is false.
     */
    public static class VideoOffActivity extends MainActivity {
        /**
         * Built once and reused by later calls.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            // A null base is returned as it is, and the copy waits for a later call.
            if (resources == null && base != null) {
                // Built from the base's assets, metrics and configuration, so every other resource
                // reads the same.
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public boolean getBoolean(int id) {
                        // Reports that flag as false and passes every other boolean through.
                        return id != BoolIds.video_send_feature_is_enabled && super.getBoolean(id);
                    }
                };
            }
            return resources == null ? base : resources;
        }
    }

    @Test
    public void senderSectionHasTheAttachButtonOnlyWithVideoSendFeature() throws Exception {
        start("[]");
        // Built from the normal activity, where the flag keeps its resource value.
        SenderSection advanced = TestSupport.app().getListItemFactory().createSenderSection(activity);
        // A second activity with the flag off feeds the same factory method.
        MainActivity videoOff = Robolectric.buildActivity(VideoOffActivity.class).setup().get();
        SenderSection simple = TestSupport.app().getListItemFactory().createSenderSection(videoOff);
        // Only the advanced section is laid out; the simple one is checked by its class and by the
        // missing attach view.
        show(advanced);

        assertTrue(advanced instanceof AdvancedSenderSection);
        assertTrue(advanced.findViewById(IdRes.chat_sender_attach).isShown());
        assertEquals(SenderSection.class, simple.getClass());
        assertNull(simple.findViewById(IdRes.chat_sender_attach));
    }
}
