/*
 * Robolectric tests of the screens that MainActivity's left menu opens: settings, feedback,
 * password change, billing, log out, activities, visitors and chats, plus ActivityService
 * refreshing visitors after sign-in. setUp empties the in-memory DatingServer, and each test
 * registers its users on it before anything else. startMain then signs a user in and builds
 * MainActivity, and the helpers work on that latest activity. open clicks a menu title and returns
 * the shown fragment's list; rows and collect turn each row into its visible text; click taps a
 * row found by that text.
 */
package com.galbeto.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galbeto.sdk.tmpl.bn.ui.activity.AuthActivity;
import com.galbeto.sdk.tmpl.bn.ui.activity.MainActivity;
import com.galbeto.sdk.tmpl.bn.ui.service.ActivityService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.network.server.DatingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 14 and 17: settings, activities, visitors and the activity service, reached from the left menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivitiesTest {
    /**
     * The activity from the latest startMain or recreate. open, shown and click all read it, so
     * after a rebuild it must be reassigned first.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // A new server instance has no accounts, so registering "adam" again in another test does
        // not fail with "This e-mail is already registered". Its ids start again at "u1".
        DatingServer.reset();
    }

    private void startMain(Profile user) {
        // Sign-in comes before the activity is built, so UserManager already holds the user when
        // MainActivity is created.
        TestSupport.signIn(user);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the activity posted to the main looper, so its fragments are in place
        // before a test looks at them.
        TestSupport.idle();
    }

    /**
     * Clicks the left menu's entry with the given title and returns the list of the screen it shows.
     */
    private ListView open(int title) {
        // The menu is taken as the container's first child. The cast fails if the container's
        // layout changes.
        ListView menu = (ListView) ((ViewGroup) main.findViewById(IdRes.left_menu_container)).getChildAt(0);
        for (int i = 0; i < menu.getCount(); i++) {
            // The menu items are compared as strings with the localized title. If no item matches,
            // nothing is clicked and the list of the fragment already shown is returned. There is
            // no break, so a title listed twice would be clicked twice.
            if (main.getString(title).equals(menu.getItemAtPosition(i))) {
                menu.performItemClick(null, i, i);
            }
        }
        TestSupport.idle();
        // shown() is null when no fragment is in the container, and this line then throws.
        return shown().getView().findViewById(android.R.id.list);
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(IdRes.fragment_container);
    }

    /**
     * The texts each row of the list shows.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            StringBuilder text = new StringBuilder();
            // A null convertView makes the adapter build a new row view for each position.
            collect(adapter.getView(i, null, list), text);
            // trim drops the space that collect adds after each text. For example, text views
            // "bob" and "viewed your profile" give "bob viewed your profile".
            rows.add(text.toString().trim());
        }
        return rows;
    }

    private static void collect(View view, StringBuilder text) {
        // Only visible text views count, EditText and Button included. The activity_time view is
        // skipped, so the expected row texts never contain it.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && view.getId() != IdRes.activity_time) {
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private void click(ListView list, String row) {
        // The text must match a row exactly as rows builds it: trimmed and joined by single
        // spaces. An unknown text gives -1.
        int position = rows(list).indexOf(row);
        list.performItemClick(null, position, position);
        TestSupport.idle();
    }

    private static String dialogMessage() {
        // Throws if the latest dialog has no android.R.id.message view, for example a dialog with
        // a custom view only.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void settingsShowSectionsAndFeedbackForFemaleNotUnpaidMale() throws Exception {
        startMain(TestSupport.register("adam", Gender.MALE, 30));
        ListView list = open(StringIds.side_navigation_settings);
        // An unpaid male's full list. Section headers such as "Account" are rows too.
        assertEquals(Arrays.asList("Account", "Change screen name", "Change password", "Black list",
                "Notifications", "Activity notifications", "E-mail notifications",
                "Privacy", "Privacy policy", "Terms and conditions",
                "Membership", "Billing history", "Deactivate account", "Log out"), rows(list));
        // The header row is disabled and the entry under it is enabled.
        assertFalse(list.getAdapter().isEnabled(0));
        assertTrue(list.getAdapter().isEnabled(1));

        // A second activity for eve replaces main. Both users live on the same server, because
        // setUp runs only once per test.
        startMain(TestSupport.register("eve", Gender.FEMALE, 25));
        List<String> rows = rows(open(StringIds.side_navigation_settings));
        assertTrue(rows.contains("Feedback"));
        assertTrue(rows.contains("Safe mode"));
    }

    @Test
    public void feedbackFromTheSettingsReachesTheServiceWithTheSender() throws Exception {
        Profile eve = TestSupport.register("eve", Gender.FEMALE, 25);
        startMain(eve);
        click(open(StringIds.side_navigation_settings), "Feedback");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText("Nice app");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // List.of with one item checks that the text was sent exactly once.
        assertEquals(List.of("Nice app"), DatingServer.get().getFeedback(eve.getId()));
        assertEquals(main.getString(StringIds.dlg_feedback_thanks), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsChangePasswordShowBillingAndLogOutToAuth() throws Exception {
        Profile adam = TestSupport.register("adam", Gender.MALE, 30);
        startMain(adam);
        ListView list = open(StringIds.side_navigation_settings);
        click(list, "Change password");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(IdRes.current_password)).setText("secret1");
        ((TextView) dialog.findViewById(IdRes.new_password)).setText("secret2");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();

        click(list, "Billing history");
        // Before setPaid, the billing dialog shows the empty-history text.
        assertEquals(main.getString(StringIds.billing_history_empty), dialogMessage());
        // The membership expires 86400000 ms, that is 24 hours, from now.
        DatingServer.get().setPaid(adam.getId(), "Gold", System.currentTimeMillis() + 86400000L);
        click(list, "Billing history");
        // Only the start is checked, because the part after "Gold, " depends on the expiration
        // time.
        assertTrue(dialogMessage().startsWith("Gold, "));

        click(list, "Log out");
        assertNull(TestSupport.app().getUserManager().getCurrentUser());
        // getNextStartedActivity takes the oldest activity the application has started and not yet
        // checked.
        assertEquals(AuthActivity.class.getName(),
                shadowOf(TestSupport.app()).getNextStartedActivity().getComponent().getClassName());

        // The callback is ignored. idle runs the login, and the current user is checked
        // afterwards.
        TestSupport.app().getUserManager().login("adam@mail.test", "secret2", action -> { });
        TestSupport.idle();
        assertEquals(adam.getId(), TestSupport.app().getUserManager().getCurrentUser().getId());
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void twoPaneSettingsKeepTheSelectionWhenRecreated() throws Exception {
        TestSupport.signIn(TestSupport.register("adam", Gender.MALE, 30));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        TestSupport.idle();
        click(open(StringIds.side_navigation_settings), "Privacy policy");
        // Closing the dialog makes sure that, after the rebuild, getLatestDialog gives the dialog
        // the new click opens.
        ShadowDialog.getLatestDialog().dismiss();

        // recreate destroys the activity and builds a new one from its saved state. The old
        // instance and its views are gone, so main and the list are read again.
        main = controller.recreate().get();
        TestSupport.idle();
        ListView list = shown().getView().findViewById(android.R.id.list);
        // The restored checked position must equal the index of the row tapped before the rebuild.
        assertEquals(rows(list).indexOf("Privacy policy"), list.getCheckedItemPosition());
        click(list, "Privacy policy");
        assertEquals(main.getString(StringIds.privacy_policy_text), dialogMessage());
    }

    @Test
    public void signInStartsTheServiceThatRefreshesVisitors() throws Exception {
        Profile anna = TestSupport.register("anna", Gender.FEMALE, 28);
        Profile bob = TestSupport.register("bob", Gender.MALE, 31);
        TestSupport.signIn(bob);
        // bob viewing anna's profile records a VIEW visitor in anna's activities on the server.
        TestSupport.app().getUserManager().requestProfile(anna.getId());
        TestSupport.idle();
        // Empties the queue of started services, including any from bob's sign-in. The next entry
        // is then the one anna's sign-in starts.
        while (shadowOf(TestSupport.app()).getNextStartedService() != null) {
        }

        TestSupport.signIn(anna);
        Intent started = shadowOf(TestSupport.app()).getNextStartedService();
        assertEquals(ActivityService.class.getName(), started.getComponent().getClassName());
        // The service is run by hand, with flags 0 and start id 1. idle lets the work it posts
        // finish.
        Robolectric.buildService(ActivityService.class, started).create().startCommand(0, 1);
        TestSupport.idle();
        // The visitors loader's first entry must be bob, the only user who viewed anna.
        assertEquals(bob.getId(), TestSupport.app().getVisitorsManager().getVisitorsLoader().getData().get(0).getUser().getId());
    }

    @Test
    public void profileViewAndMessageShowInActivitiesAndVisitors() throws Exception {
        Profile anna = TestSupport.register("anna", Gender.FEMALE, 28);
        Profile bob = TestSupport.register("bob", Gender.MALE, 31);
        TestSupport.signIn(bob);
        TestSupport.app().getUserManager().requestProfile(anna.getId());
        TestSupport.idle();
        // The message comes after the view. Activities are listed newest first, so "wrote" is
        // expected before "viewed".
        DatingServer.get().sendMessage(bob.getId(), anna.getId(), "Hi");

        startMain(anna);
        assertEquals(Arrays.asList("bob wrote to you", "bob viewed your profile"),
                rows(open(StringIds.side_navigation_activities)));
        // Visitors shows only the profile view, not the message.
        assertEquals(Arrays.asList("bob viewed your profile"), rows(open(StringIds.side_navigation_visitors)));
    }

    @Test
    public void chatsEntryListsThePrivateChatsUnderItsTitle() throws Exception {
        Profile anna = TestSupport.register("anna", Gender.FEMALE, 28);
        Profile bob = TestSupport.register("bob", Gender.MALE, 31);
        DatingServer.get().sendMessage(bob.getId(), anna.getId(), "Hi anna");
        startMain(anna);
        open(StringIds.side_navigation_chats);
        StringBuilder text = new StringBuilder();
        // The whole fragment view is read, not a list, because the expectation only needs the
        // sender's name next to the last message text.
        collect(shown().getView(), text);
        assertTrue(text.toString(), text.toString().contains("bob Hi anna"));
        assertEquals(main.getString(StringIds.chat_action_private_chats), main.getSupportActionBar().getTitle());
    }

    @Test
    public void visitorsShowEmptyStateWithoutVisitors() throws Exception {
        startMain(TestSupport.register("anna", Gender.FEMALE, 28));
        ListView list = open(StringIds.side_navigation_visitors);
        assertEquals(0, list.getCount());
        // isShown is true only when the empty view and all its ancestors are visible.
        assertTrue(shown().getView().findViewById(IdRes.empty_view).isShown());
    }
}
