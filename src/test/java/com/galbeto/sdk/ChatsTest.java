/*
 * Runs MainActivity under Robolectric for two registered users, anna and bert, switching between
 * them by destroying one activity and signing the other in. Helpers reach screens through the
 * fragment tree, the left menu and the action bar title. They read chats back as "login: text"
 * rows, so a test can check what one user sent against what the other sees. The tests cover
 * private chats opened from a profile, the chat list and the two-pane layout, and rooms with their
 * user list, refused joins and closing. They also cover payment layers for an unpaid reader,
 * rotation, and photos sent through the dialog and through the gallery picker.
 */
package com.galbeto.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galbeto.sdk.module.profile.gallery.UserProfileFragment;
import com.galbeto.sdk.tmpl.bn.ui.activity.MainActivity;
import com.galbeto.sdk.ui.chatscreens.ActiveChatFragment;
import com.galbeto.sdk.ui.chatscreens.CommunicationListsFragment;
import com.galbeto.sdk.ui.chatscreens.CommunicationsFragment;
import com.galbeto.sdk.ui.communications.ChatRoomListFragment;
import com.galbeto.sdk.ui.communications.CommunicationPaymentLayerWidgetBDU;
import com.galbeto.sdk.ui.communications.ChatItemViewType;
import com.galbeto.sdk.ui.communications.PrivateChatFragment;
import com.galbeto.sdk.ui.communications.PrivateChatListFragment;
import com.galbeto.sdk.ui.communications.RoomChatProgressFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.chatrooms.RoomInfo;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.network.server.DatingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 12 and 13: the chat lists, the private chat, the room chat and the chat's payment layer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatsTest {
    private Profile anna;
    private Profile bert;
    /**
     * The activity of the user signed in by start; replaced each time start runs.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        DatingServer.reset();
        // anna is female and 25, bert male and 30, both remade for each test; the payment layer
        // test reads "anna, 25".
        anna = TestSupport.register("anna", Gender.FEMALE, 25);
        bert = TestSupport.register("bert", Gender.MALE, 30);
    }

    private void start(Profile user) {
        if (controller != null) {
            // Ends the previous user's activity first, in lifecycle order, so only one
            // MainActivity is alive.
            controller.pause().stop().destroy();
        }
        // Signs in before the activity is built, so MainActivity starts with this user.
        TestSupport.signIn(user);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
    }

    private void settle() {
        // Advances the paused main looper's clock by one second and runs the tasks posted with
        // delays up to that; a plain idle would leave those tasks waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private <T extends Fragment> T find(Class<T> type) {
        return find(controller.get().getSupportFragmentManager().getFragments(), type);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        // Depth-first over the fragment tree: the first visible match wins, and the children of an
        // invisible fragment are still searched.
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isVisible()) {
                return (T) f;
            }
            // Only added fragments are asked for their child manager, which needs the fragment
            // attached.
            T found = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String title() {
        return controller.get().getSupportActionBar().getTitle().toString();
    }

    private void openMenuEntry(int position) {
        // The left menu is the container's first child, and the position doubles as the row id. In
        // these tests, entry 2 opens private chats and entry 4 opens the rooms.
        ListView menu = (ListView) ((ViewGroup) controller.get().findViewById(IdRes.left_menu_container)).getChildAt(0);
        menu.performItemClick(null, position, position);
        settle();
    }

    private void send(Fragment chat, String text) {
        ((EditText) chat.getView().findViewById(IdRes.chat_sender_input)).setText(text);
        chat.getView().findViewById(IdRes.chat_sender_send).performClick();
        settle();
    }

    /**
     * Each message row as "login: text", or "me: text" for the own messages' sender layout.
     */
    private List<String> messages(Fragment chat) {
        RecyclerView list = chat.getView().findViewById(IdRes.chat_messages_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Needs every row laid out, since findViewHolderForAdapterPosition gives null for a
            // row that is not; the chats here stay short.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Own messages use the DEFAULT_SELF layout and show as "me", whatever login the row
            // holds.
            boolean self = list.getAdapter().getItemViewType(i) == ChatItemViewType.DEFAULT_SELF.ordinal();
            TextView login = row.findViewById(IdRes.chat_item_login);
            rows.add((self ? "me" : login.getText()) + ": " + ((TextView) row.findViewById(IdRes.chat_item_text)).getText());
        }
        return rows;
    }

    @Test
    public void privateChatFromAProfileReachesTheOtherUsersChatList() throws Exception {
        // Paid for one day ahead (86400000 ms), so anna's chat shows no pay button, unlike bert's
        // later on.
        DatingServer.get().setPaid(anna.getId(), "Gold", System.currentTimeMillis() + 86400000L);
        start(anna);
        TestSupport.app().getFragmentMediator().showUserProfile(bert);
        settle();
        // The profile's chat action opens a private chat with bert.
        find(UserProfileFragment.class).getView().findViewById(IdRes.search_action_chat).performClick();
        settle();
        PrivateChatFragment chat = find(PrivateChatFragment.class);
        send(chat, "Hello Bert");
        send(chat, "How are you?");
        assertEquals(List.of("me: Hello Bert", "me: How are you?"), messages(chat));
        assertFalse(chat.getView().findViewById(IdRes.btnPay).isShown());

        // Now as bert: the chat that anna began must appear in his private list.
        start(bert);
        openMenuEntry(2);
        ListView chats = controller.get().findViewById(IdRes.chat_private_list);
        assertEquals(1, chats.getAdapter().getCount());
        // A fresh row from the adapter, built with no view to reuse, to read the login.
        View row = chats.getAdapter().getView(0, null, chats);
        assertEquals("anna", ((TextView) row.findViewById(IdRes.chat_item_login)).getText().toString());
        assertEquals("Private chats", title());
        chats.performItemClick(row, 0, 0);
        settle();
        // The title shows the chat's own title, which here is the partner's login.
        assertEquals(find(ActiveChatFragment.class).getChatTitle(), title());
        assertEquals("anna", title());
        assertEquals(List.of("anna: Hello Bert", "anna: How are you?"), messages(find(PrivateChatFragment.class)));
        // bert is unpaid, so his side shows the pay button.
        assertTrue(find(PrivateChatFragment.class).getView().findViewById(IdRes.btnPay).isShown());
        controller.get().onBackPressed();
        settle();
        // Back removes the chat and leaves the list with its title.
        assertNull(find(PrivateChatFragment.class));
        assertNotNull(find(PrivateChatListFragment.class));
        assertEquals("Private chats", title());
    }

    /**
     * Picks the first chat of the two-pane screen's list; gives the messages of the chat beside it.
     */
    private List<String> pickChatBeside(CommunicationsFragment panes) {
        ((ListView) panes.getView().findViewById(IdRes.chat_private_list)).performItemClick(null, 0, 0);
        settle();
        // The picked chat opens in chat_container inside the same CommunicationsFragment; its
        // PrivateChatFragment sits one level further down.
        Fragment chat = panes.getChildFragmentManager().findFragmentById(IdRes.chat_container);
        return messages(find(chat.getChildFragmentManager().getFragments(), PrivateChatFragment.class));
    }

    /**
     * The large landscape qualifier selects the two-pane layout, with list and chat side by side.
     */
    @Test
    @Config(qualifiers = "sw720dp-land")
    public void aLargeLandscapeScreenShowsTheChatBesideTheList() throws Exception {
        // A message from bert, sent before anna starts, gives her chat list one row to pick.
        DatingServer.get().sendMessage(bert.getId(), anna.getId(), "Hi Anna");
        start(anna);
        openMenuEntry(2);
        CommunicationsFragment panes = find(CommunicationsFragment.class);
        assertEquals(List.of("bert: Hi Anna"), pickChatBeside(panes));
        // The list stays shown next to the open chat.
        assertTrue(panes.getView().findViewById(IdRes.communications_list_container).isShown());
        assertEquals("bert", title());
        // After turning the screen, a chat picked in the list still opens beside it.
        controller.recreate();
        settle();
        // Looked up again, because recreate builds new fragment instances.
        assertEquals(List.of("bert: Hi Anna"), pickChatBeside(find(CommunicationsFragment.class)));
        // The rooms entry opens the first room beside its list.
        DatingServer.get().addRoom(new RoomInfo("r1", "Lobby"));
        openMenuEntry(4);
        assertNotNull(find(RoomChatProgressFragment.class));
    }

    @Test
    public void aChatScreenOpenedWithoutAChatTakesProfileAnswersAndGoesBack() throws Exception {
        start(anna);
        // Keeps the fragment shown before the chat screen, to check that back returns to this very
        // instance.
        Fragment home = TestSupport.shown(controller.get());
        // An ActiveChatFragment built with no arguments, so it has no chat to show.
        TestSupport.app().getFragmentMediator().showFragment(new ActiveChatFragment(), true);
        settle();
        // Counts the ExceptionLogger entries before a profile answer arrives; the count must not
        // grow while the chat screen is on top.
        int logged = ShadowLog.getLogsForTag("ExceptionLogger").size();
        TestSupport.app().getUserManager().requestProfile(bert.getId());
        settle();
        assertEquals(logged, ShadowLog.getLogsForTag("ExceptionLogger").size());
        controller.get().onBackPressed();
        settle();
        assertSame(home, TestSupport.shown(controller.get()));
    }

    @Test
    public void aListAskedToKeepItsSelectionTellsThePrivateListSo() throws Exception {
        start(anna);
        CommunicationListsFragment lists = new CommunicationListsFragment();
        Bundle arguments = new Bundle();
        // The outer list's force-keep argument must reach the private list as key_keep_selection.
        arguments.putBoolean("key_force_keep_selection", true);
        lists.setArguments(arguments);
        TestSupport.app().getFragmentMediator().showFragment(lists, true);
        settle();
        assertTrue(find(PrivateChatListFragment.class).getArguments().getBoolean("key_keep_selection"));
    }

    @Test
    public void roomsTabJoinsTheRoomListsItsUsersAndLeavesWhenTheServiceClosesIt() throws Exception {
        DatingServer.get().addRoom(new RoomInfo("r1", "Lobby"));
        start(anna);
        openMenuEntry(4);
        ListView rooms = controller.get().findViewById(IdRes.chat_rooms_list);
        assertEquals(1, rooms.getAdapter().getCount());
        View row = rooms.getAdapter().getView(0, null, rooms);
        assertEquals("Lobby", ((TextView) row.findViewById(IdRes.chat_room_name)).getText().toString());
        rooms.performItemClick(row, 0, 0);
        settle();
        assertNotNull(find(RoomChatProgressFragment.class));
        // Clicking the room joins it: the room manager reports the join and the room's name.
        assertTrue(TestSupport.app().getChatRoomManager().isJoined());
        assertEquals("Lobby", TestSupport.app().getChatRoomManager().getRoomName());

        ActiveChatFragment chat = find(ActiveChatFragment.class);
        // clickMenuItem gives true when the activity handles the item.
        assertTrue(shadowOf(controller.get()).clickMenuItem(IdRes.action_show_user_list));
        settle();
        ListView users = chat.getView().findViewById(IdRes.chat_users_list);
        assertTrue(users.isShown());
        // Only anna has joined, so she is the one user listed, as a plain string.
        assertEquals(1, users.getAdapter().getCount());
        assertEquals("anna", users.getAdapter().getItem(0));

        // Closing the room on the service side must close the room chat in the app.
        DatingServer.get().closeRoom("r1");
        settle();
        assertNull(find(ActiveChatFragment.class));
    }

    @Test
    public void aRefusedJoinGoesBack() throws Exception {
        DatingServer.get().addRoom(new RoomInfo("r1", "Lobby"));
        start(anna);
        openMenuEntry(4);
        ListView rooms = controller.get().findViewById(IdRes.chat_rooms_list);
        // The list already shows Lobby, but the room is closed before the click, so the join is
        // refused.
        DatingServer.get().closeRoom("r1");
        rooms.performItemClick(null, 0, 0);
        settle();
        // A refused join leaves nothing joined and returns to the room list.
        assertNull(find(ActiveChatFragment.class));
        assertFalse(TestSupport.app().getChatRoomManager().isJoined());
        assertNotNull(find(ChatRoomListFragment.class));
    }

    @Test
    public void theUnpaidReadersPaymentLayersOpenPayment() throws Exception {
        // Gives bert a one-element split list in JSON form before he starts.
        DatingServer.get().setSplits(bert.getId(), "[\"apps.20170911.jdoe.TN_87301\"]");
        start(bert);
        TestSupport.app().getFragmentMediator().showPrivateChat(anna);
        settle();
        PrivateChatFragment chat = find(PrivateChatFragment.class);
        ViewGroup layers = chat.getView().findViewById(IdRes.chat_payment_layer_container);
        // The first layer in the container is the payment layer; the photo layer follows at index
        // 1.
        CommunicationPaymentLayerWidgetBDU layer = (CommunicationPaymentLayerWidgetBDU) layers.getChildAt(0);
        assertTrue(layer.isShown());
        // Shows the chat partner's login and age, anna being 25.
        assertEquals("anna, 25", ((TextView) layer.findViewById(IdRes.chat_author_name)).getText().toString());
        layer.findViewById(IdRes.upgrade_button).performClick();
        settle();
        // Upgrade opens a dialog that carries the payment title.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(controller.get().getString(StringIds.dlg_payment_title)));
        ShadowDialog.getLatestDialog().dismiss();

        chat.getView().findViewById(IdRes.chat_sender_attach).performClick();
        // For this unpaid reader, attach shows the second layer, and back hides it without leaving
        // the chat.
        View photoLayer = layers.getChildAt(1);
        assertTrue(photoLayer.isShown());
        controller.get().onBackPressed();
        settle();
        assertFalse(photoLayer.isShown());
        assertTrue(chat.isVisible());
    }

    @Test
    public void anOpenChatComesBackAfterTurningThePhone() throws Exception {
        DatingServer.get().sendMessage(bert.getId(), anna.getId(), "Hi Anna");
        start(anna);
        openMenuEntry(2);
        ListView chats = controller.get().findViewById(IdRes.chat_private_list);
        chats.performItemClick(null, 0, 0);
        settle();
        // recreate rebuilds the activity as a rotation does.
        controller.recreate();
        settle();
        PrivateChatFragment chat = find(PrivateChatFragment.class);
        send(chat, "Hello Bert");
        // Rows keep their order: bert's earlier message first, then the new own one.
        assertEquals(List.of("bert: Hi Anna", "me: Hello Bert"), messages(chat));
    }

    /**
     * Presses the positive button of the latest dialog, which must be a support AlertDialog.
     */
    private void pressSend() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private void sendPhoto(String uri) {
        // Goes straight to the send-photo dialog with the given address, skipping the picker.
        TestSupport.app().getDialogHelper().showSendPhotoDialog(Uri.parse(uri));
        settle();
        pressSend();
    }

    @Test
    public void aSentPhotoShowsInTheOpenPrivateChatForBothAndInTheOpenRoom() throws Exception {
        start(anna);
        TestSupport.app().getFragmentMediator().showPrivateChat(bert);
        settle();
        sendPhoto("content://photos/1");
        // A photo message shows as "[photo]" followed by its address.
        assertEquals(List.of("me: [photo] content://photos/1"), messages(find(PrivateChatFragment.class)));

        DatingServer.get().addRoom(new RoomInfo("r1", "Lobby"));
        openMenuEntry(4);
        ((ListView) controller.get().findViewById(IdRes.chat_rooms_list)).performItemClick(null, 0, 0);
        settle();
        sendPhoto("content://photos/2");
        // The room chat shows only the second photo; the private chat's photo does not carry over.
        assertEquals(List.of("me: [photo] content://photos/2"), messages(find(RoomChatProgressFragment.class)));

        start(bert);
        TestSupport.app().getFragmentMediator().showPrivateChat(anna);
        settle();
        // bert sees anna's photo under her login.
        assertEquals(List.of("anna: [photo] content://photos/1"), messages(find(PrivateChatFragment.class)));
    }

    /**
     * The chat's attach, the picker's gallery and the gallery's answer; gives the gallery button.
     */
    private View pickPhoto(Fragment chat, int resultCode, Intent result) {
        chat.getView().findViewById(IdRes.chat_sender_attach).performClick();
        settle();
        // Attach shows the fragment tagged PhotoUploadDialog, whose gallery button starts the
        // picker.
        View gallery = chat.getFragmentManager().findFragmentByTag("PhotoUploadDialog").getView().findViewById(IdRes.profile_upload_gallery);
        gallery.performClick();
        // Robolectric records the picker intent instead of opening it; receiveResult then hands
        // the given result back as if the picker had answered.
        Intent pick = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(controller.get()).receiveResult(pick, resultCode, result);
        settle();
        // Returned so a caller can pick again without going through attach.
        return gallery;
    }

    @Test
    public void aPaidUserAttachesAPickedPhotoAndACancelledPickSendsNothing() throws Exception {
        DatingServer.get().setPaid(anna.getId(), "Gold", System.currentTimeMillis() + 86400000L);
        start(anna);
        TestSupport.app().getFragmentMediator().showPrivateChat(bert);
        settle();
        PrivateChatFragment chat = find(PrivateChatFragment.class);
        // A cancelled pick opens no send_photo dialog, so nothing is sent.
        View gallery = pickPhoto(chat, Activity.RESULT_CANCELED, null);
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("send_photo"));

        // A second pick from the same gallery button, this time with a file address.
        gallery.performClick();
        shadowOf(controller.get()).receiveResult(shadowOf(controller.get()).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///anna1.jpg")));
        settle();
        // The confirm dialog from this pick is sent with the same helper that sendPhoto uses.
        pressSend();
        assertEquals(List.of("me: [photo] file:///anna1.jpg"), messages(chat));
    }

    @Test
    public void aPaidMembersPickedPhotoShowsInTheRoomForEveryMember() throws Exception {
        DatingServer.get().addRoom(new RoomInfo("r1", "Lobby"));
        DatingServer.get().setPaid(anna.getId(), "Gold", System.currentTimeMillis() + 86400000L);
        start(anna);
        openMenuEntry(4);
        ((ListView) controller.get().findViewById(IdRes.chat_rooms_list)).performItemClick(null, 0, 0);
        settle();
        // anna is paid, so attach leads to the gallery picker in the room as well.
        pickPhoto(find(RoomChatProgressFragment.class), Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///anna2.jpg")));
        pressSend();
        assertEquals(List.of("me: [photo] file:///anna2.jpg"), messages(find(RoomChatProgressFragment.class)));

        start(bert);
        openMenuEntry(4);
        ((ListView) controller.get().findViewById(IdRes.chat_rooms_list)).performItemClick(null, 0, 0);
        settle();
        // bert, joining later, sees anna's photo in the room's history.
        assertEquals(List.of("anna: [photo] file:///anna2.jpg"), messages(find(RoomChatProgressFragment.class)));
    }
}
