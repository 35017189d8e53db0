/*
 * Robolectric tests of the main screen in a signed-in session. Each test seeds the in-process
 * DatingServer with women in Paris and one other man, signs a male user in and builds
 * MainActivity. It then drives the search list, the tablet grid, the criteria sheet, the dialogs
 * and the left menu with clicks, taps and scrolls. It checks the outcome through the views and
 * through the search manager's result list. TestSupport.settle or idle runs queued work between
 * steps, so each assertion sees the finished UI.
 */
package com.galbeto.sdk;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.rey.material.widget.Switch;
import com.galbeto.sdk.module.profile.gallery.UserProfileFragment;
import com.galbeto.sdk.module.search.adapter.SearchGridFragment;
import com.galbeto.sdk.module.search.params.SearchCriteriaBottomFragment;
import com.galbeto.sdk.tmpl.bn.ui.activity.MainActivity;
import com.galbeto.sdk.ui.dialog.PaymentDialog;
import com.galbeto.sdk.ui.fragment.list.SearchFragment;
import com.galbeto.sdk.ui.fragment.list.SearchResultsFragment;
import com.galbeto.sdk.ui.fragment.list.TabletListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.network.server.DatingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 6 to 9: the main screen, its left menu and the search list, grid and criteria drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Rebuilt in startSignedIn and, in the phone sheet test, once per signed-in user.
     */
    private MainActivity activity;
    /**
     * Kept in registration order, so women.get(i) is login "woman" + i, aged 20 + i.
     */
    private final List<Profile> women = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each test starts from empty services, so logins such as "bob" can be registered again.
        TestSupport.resetServices();
    }

    /**
     * Registers the women before the extra man and signs the user in before the activity is built,
     * so the first search the activity runs already finds them. For example, womenCount 3 gives
     * woman0..woman2, aged 20 to 22.
     */
    private void startSignedIn(int womenCount, Profile user) throws Exception {
        for (int i = 0; i < womenCount; i++) {
            Profile woman = TestSupport.register("woman" + i, Gender.FEMALE, 20 + i);
            DatingServer.get().setCity(woman.getId(), "Paris");
            women.add(woman);
        }
        // A male user who must never appear in a man's search results, as the home list test
        // checks.
        TestSupport.register("otherman", Gender.MALE, 30);
        TestSupport.signIn(user);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the first search and the fragment transactions finish before the caller reads any
        // view.
        TestSupport.settle();
    }

    /**
     * Looks a fragment up by container id in the child manager of the shown screen, where the
     * search screen nests its list and criteria sheet.
     */
    private Fragment child(Fragment parent, int containerId) {
        return parent.getChildFragmentManager().findFragmentById(containerId);
    }

    private RecyclerView results() {
        // The phone search list is the RecyclerView with the platform list id inside the child
        // fragment in the results container.
        return (RecyclerView) child(TestSupport.shown(activity), IdRes.search_results_container).getView().findViewById(android.R.id.list);
    }

    /**
     * Gives the view a 480 by 800 exact size and lays it out, so an AdapterView such as the left
     * menu creates its rows before the test clicks them.
     */
    private void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        TestSupport.idle();
    }

    private RecyclerView grid() {
        // On the tablet layout the grid lives in a SearchGridFragment among the shown screen's
        // child fragments; null means none was found.
        for (Fragment f : TestSupport.shown(activity).getChildFragmentManager().getFragments()) {
            if (f instanceof SearchGridFragment) {
                return f.getView().findViewById(IdRes.search_grid);
            }
        }
        return null;
    }

    private AlertDialog dialog() {
        // Idles first so a dialog posted by the last click exists before the latest one is read.
        TestSupport.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void click(AlertDialog dialog, int which) {
        // which is a DialogInterface button constant such as AlertDialog.BUTTON_POSITIVE.
        dialog.getButton(which).performClick();
        TestSupport.idle();
    }

    /**
     * Opens a profile and presses back, so the home screen is rebuilt from saved state and must
     * restore its criteria.
     */
    private void leaveHomeAndComeBack() {
        TestSupport.app().getFragmentMediator().showUserProfile(women.get(0));
        TestSupport.settle();
        activity.onBackPressed();
        TestSupport.settle();
    }

    @Test
    public void anEmptyResultGivenBeforeTheListHasItsViewIsKept() {
        // Passes as long as setProfiles with an empty list does not throw while the fragment has
        // no view.
        SearchResultsFragment list = new SearchResultsFragment();
        list.setProfiles(new ArrayList<>());
    }

    @Test
    public void homeListShowsMatchingUsersAndAPaidUserPagesOn() throws Exception {
        Profile bob = TestSupport.register("bob", Gender.MALE, 35);
        // The paid period ends 86,400,000 ms, that is one day, after now.
        DatingServer.get().setPaid(bob.getId(), "Gold", System.currentTimeMillis() + 86400000L);
        startSignedIn(12, bob);
        assertTrue(TestSupport.shown(activity) instanceof SearchFragment);
        assertTrue(child(TestSupport.shown(activity), IdRes.search_results_container) instanceof SearchResultsFragment);
        RecyclerView list = results();
        List<String> shownTexts = TestSupport.texts(list);
        assertTrue(shownTexts.toString(), shownTexts.contains("woman0, 20"));
        assertTrue(shownTexts.toString(), shownTexts.contains("Paris"));
        assertFalse(shownTexts.toString().contains("otherman"));
        // The first page holds 10 of the 12 women.
        assertEquals(10, TestSupport.app().getSearchManager().getResults().size());

        // Scrolling to the last row makes a paid user's list fetch the next page, so results grow
        // from 10 to 12.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.settle();
        assertEquals(12, TestSupport.app().getSearchManager().getResults().size());
    }

    @Test
    public void unpaidUserSeesThePaymentBannerAndNoNextPage() throws Exception {
        startSignedIn(12, TestSupport.register("bob", Gender.MALE, 35));
        RecyclerView list = results();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.settle();
        // An unpaid user gets the payment banner at the end of the list instead of a second page,
        // so results stay at 10.
        assertTrue(TestSupport.texts(list).toString(), TestSupport.texts(list).contains(activity.getString(StringIds.payment_banner_search_text)));
        assertEquals(10, TestSupport.app().getSearchManager().getResults().size());
    }

    @Test
    public void criteriaDrawerFiltersOnlineUsersAndShowsNoMatches() throws Exception {
        startSignedIn(3, TestSupport.register("bob", Gender.MALE, 35));
        // Of the three women, only woman1 and woman2 stay online.
        DatingServer.get().logout(women.get(0).getId());
        SearchCriteriaBottomFragment criteria = (SearchCriteriaBottomFragment) child(TestSupport.shown(activity), IdRes.search_params_container);
        // The params button opens the criteria sheet nested in the home screen.
        TestSupport.shown(activity).getView().findViewById(IdRes.search_params_button).performClick();
        TestSupport.idle();
        assertTrue(criteria.isOpened());

        criteria.getView().findViewById(IdRes.search_user_is_online).performClick();
        TestSupport.idle();
        // Checking the online row filters at once, before the sheet closes: 3 women minus woman0
        // gives 2.
        assertEquals(2, TestSupport.app().getSearchManager().getResults().size());
        assertFalse(TestSupport.texts(results()).toString().contains("woman0"));

        criteria.getView().findViewById(IdRes.search_params_done).performClick();
        TestSupport.idle();
        assertFalse(criteria.isOpened());

        // With all three women offline, the online filter leaves no match.
        DatingServer.get().logout(women.get(1).getId());
        DatingServer.get().logout(women.get(2).getId());
        TestSupport.shown(activity).getView().findViewById(IdRes.search_params_button).performClick();
        criteria.getView().findViewById(IdRes.search_user_is_online).performClick();
        TestSupport.idle();
        View noMatches = child(TestSupport.shown(activity), IdRes.search_results_container).getView().findViewById(IdRes.search_no_matches);
        // An empty result hides the list and shows the no-matches view in its place.
        assertEquals(View.VISIBLE, noMatches.getVisibility());
        assertEquals(View.GONE, results().getVisibility());
    }

    @Test
    public void splitDrawerFiltersUsersWithVideoWhenItCloses() throws Exception {
        Profile bob = TestSupport.register("bob", Gender.MALE, 35);
        // This split key is set for bob before sign-in, because sign-in is when the user's splits
        // are read, as ModelTest shows.
        DatingServer.get().setSplits(bob.getId(), "[\"apps.20170911.jdoe.TN_87301\"]");
        startSignedIn(2, bob);
        // The true flag stores the upload as a video, as ProfilesTest reads such uploads back
        // through getVideos.
        DatingServer.get().uploadMedia(women.get(1).getId(), "content://media/v1", true);
        SearchCriteriaBottomFragment criteria = (SearchCriteriaBottomFragment) child(TestSupport.shown(activity), IdRes.search_params_container);
        criteria.expand();
        TestSupport.settle();
        Switch videoSwitch = criteria.getView().findViewById(IdRes.search_with_video_switch);
        assertTrue(videoSwitch.isShown());
        long now = SystemClock.uptimeMillis();
        // The switch is toggled by a raw down and up pair at (5, 5) inside it, 50 ms apart.
        videoSwitch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        videoSwitch.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        TestSupport.settle();
        assertTrue(videoSwitch.isChecked());
        // Unlike the online row, the video switch does not filter while the sheet is open; both
        // women remain.
        assertEquals(2, TestSupport.app().getSearchManager().getResults().size());

        criteria.getView().findViewById(IdRes.search_params_done).performClick();
        TestSupport.settle();
        // Closing the sheet with Done applies the filter, leaving only woman1, who has a video.
        assertEquals(1, TestSupport.app().getSearchManager().getResults().size());
        assertEquals("woman1", TestSupport.app().getSearchManager().getResults().get(0).getLogin());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void gridModeShowsTheSearchGridAndNoBannerToAPaidUser() throws Exception {
        Profile bob = TestSupport.register("bob", Gender.MALE, 35);
        DatingServer.get().setPaid(bob.getId(), "Gold", System.currentTimeMillis() + 86400000L);
        startSignedIn(3, bob);
        assertTrue(TestSupport.shown(activity) instanceof TabletListFragment);
        RecyclerView list = grid();
        // The grid has two columns; with three women, woman2 aged 22 is among the cells.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertTrue(TestSupport.texts(list).toString(), TestSupport.texts(list).contains("woman2, 22"));
        assertFalse(TestSupport.texts(list).contains(activity.getString(StringIds.search_flirtcast_banner)));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void unpaidUsersGridStartsWithTheFlirtCastBanner() throws Exception {
        startSignedIn(3, TestSupport.register("bob", Gender.MALE, 35));
        RecyclerView list = grid();
        List<Profile> results = TestSupport.app().getSearchManager().getResults();
        // For an unpaid user the banner takes grid position 0, so result i sits at position i + 1.
        assertEquals(Arrays.asList(activity.getString(StringIds.search_flirtcast_banner), results.get(0).getLogin() + ", " + results.get(0).getAge()),
                TestSupport.texts(list).subList(0, 2));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PaymentDialog));
        // Position 2 is therefore results.get(1), whose profile opens.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestSupport.idle();
        assertEquals(results.get(1).getId(), ((UserProfileFragment) TestSupport.shown(activity)).profile.getId());
    }

    @Test
    public void remarketingRowOpensTheStoreUntilDeclined() throws Exception {
        // With five women, position 0 is the header, 1 and 2 are woman0 and woman1, and 3 is the
        // remarketing row.
        startSignedIn(5, TestSupport.register("bob", Gender.MALE, 35));
        results().scrollToPosition(3);
        TestSupport.settle();
        View row = results().findViewHolderForAdapterPosition(3).itemView;
        assertEquals(Arrays.asList("Discover more apps from us"), TestSupport.texts(row));
        row.performClick();
        // Accepting the first dialog starts a market view intent for the app's own package.
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        row.performClick();
        AlertDialog remarketing = dialog();
        assertEquals(activity.getString(StringIds.dlg_remarketing_text), ((TextView) remarketing.findViewById(android.R.id.message)).getText().toString());
        // Declining the second dialog, which shows the remarketing text, stops the row from asking
        // again.
        click(remarketing, AlertDialog.BUTTON_NEGATIVE);
        row.performClick();
        // No new dialog appears, so the latest one is still the dismissed one.
        assertFalse(dialog().isShowing());
        TestSupport.settle();
        // The declined row is gone, so woman2 moves up into position 3.
        assertTrue(TestSupport.texts(results().findViewHolderForAdapterPosition(3).itemView).contains("woman2, 22"));
    }

    @Test
    public void advancedSearchDialogShowsItsMatchesAndTheDrawerKeepsItsAges() throws Exception {
        startSignedIn(7, TestSupport.register("bob", Gender.MALE, 35));
        // Only woman6, aged 26, has a video.
        DatingServer.get().uploadMedia(women.get(6).getId(), "content://media/v1", true);
        TestSupport.app().getDialogHelper().showAdvancedSearchDialog();
        AlertDialog search = dialog();
        ((NumberPicker) search.findViewById(IdRes.dlg_age_from)).setValue(25);
        ((NumberPicker) search.findViewById(IdRes.dlg_age_to)).setValue(40);
        search.findViewById(IdRes.dlg_video_only).performClick();
        // Ages 25 to 40 with video only: woman5 is 25 but has no video, so only woman6 remains.
        click(search, AlertDialog.BUTTON_POSITIVE);
        TestSupport.settle();
        List<String> shownTexts = TestSupport.texts(results());
        assertTrue(shownTexts.toString(), shownTexts.contains("woman6, 26"));
        assertFalse(shownTexts.toString(), shownTexts.contains("woman5, 25"));

        leaveHomeAndComeBack();
        View criteria = child(TestSupport.shown(activity), IdRes.search_params_container).getView();
        // After the home screen is rebuilt, the sheet's age text still shows 25 to 40.
        assertEquals(activity.getString(StringIds.search_age_range, 25, 40), ((TextView) criteria.findViewById(IdRes.search_age_text)).getText().toString());
    }

    @Test
    public void leftMenuOpensEveryScreenAndARowOpensTheProfile() throws Exception {
        startSignedIn(1, TestSupport.register("bob", Gender.MALE, 35));
        // The menu ListView is the first child of the left menu container.
        ListView menu = (ListView) ((ViewGroup) activity.findViewById(IdRes.left_menu_container)).getChildAt(0);
        layOut(menu);
        // Eight entries in menu order, with CommunicationsTabletFragment reached from two entries.
        String[] expected = {"SearchFragment", "OwnProfileFragment", "CommunicationsTabletFragment", "ChatListFragment",
                "CommunicationsTabletFragment", "ActivityFragment", "VisitorsFragment", "SettingsFragment"};
        assertEquals(expected.length, menu.getAdapter().getCount());
        // Walks from the last entry to the first, so the loop ends back on SearchFragment and the
        // results list is there for the row check.
        for (int i = expected.length - 1; i >= 0; i--) {
            menu.performItemClick(menu.getChildAt(i), i, i);
            TestSupport.idle();
            assertEquals(expected[i], TestSupport.shown(activity).getClass().getSimpleName());
        }

        RecyclerView list = results();
        // Row 0 is the header; the row's "login, age" text opens the profile.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // Clicking the basics text opens the profile of woman0, the only woman.
        row.findViewById(IdRes.user_basics).performClick();
        TestSupport.idle();
        assertTrue(TestSupport.shown(activity) instanceof UserProfileFragment);
        assertEquals(women.get(0).getId(), ((UserProfileFragment) TestSupport.shown(activity)).profile.getId());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theOpenedCriteriaSheetShowsAllItsRowsAndButtonsOnAPhone() throws Exception {
        // carl has the split and bob does not, so the loop checks the sheet both without and with
        // it.
        Profile carl = TestSupport.register("carl", Gender.MALE, 40);
        DatingServer.get().setSplits(carl.getId(), "[\"apps.20170911.jdoe.TN_87301\"]");
        startSignedIn(2, TestSupport.register("bob", Gender.MALE, 35));
        for (int split = 0; split < 2; split++) {
            SearchCriteriaBottomFragment criteria = (SearchCriteriaBottomFragment) child(TestSupport.shown(activity), IdRes.search_params_container);
            TestSupport.shown(activity).getView().findViewById(IdRes.search_params_button).performClick();
            TestSupport.settle();
            int[] at = new int[2];
            View buttons = criteria.getView().findViewById(IdRes.button_container);
            buttons.getLocationOnScreen(at);
            // The button bar's bottom edge must meet the bottom of the window.
            assertEquals(activity.getWindow().getDecorView().getHeight(), at[1] + buttons.getHeight());
            // The scroll view is as tall as its content, so no row is cut off.
            assertEquals(criteria.getView().findViewById(IdRes.search_criterias_layout).getHeight(),
                    criteria.getView().findViewById(IdRes.search_criterias_scrollview).getHeight());
            // Signs carl in and rebuilds the activity for the second pass.
            TestSupport.signIn(carl);
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestSupport.settle();
        }
    }

    /**
     * A finger's tap at the view's centre, given to the window as Android gives it.
     */
    private void tap(View view) {
        // Window coordinates match what the decor view's hit testing expects; a 200 by 40 view at
        // (0, 100) is tapped at (100, 120).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sending the events to the decor view lets the view tree pick the target, so a view drawn
        // over another gets the tap as it would on a device.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.settle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTapOnOnlineInTheExpandedSheetOverTheToolbarFiltersTheListAndTheClosedSheetLeavesTheMenuButton() throws Exception {
        startSignedIn(3, TestSupport.register("bob", Gender.MALE, 35));
        // woman0 goes offline, so the online filter should leave two women.
        DatingServer.get().logout(women.get(0).getId());
        View home = TestSupport.shown(activity).getView();
        tap(home.findViewById(IdRes.search_params_button));
        // The advanced button expands the opened sheet, moving its rows up to the toolbar.
        tap(home.findViewById(IdRes.search_params_advanced));
        CheckedTextView online = home.findViewById(IdRes.search_user_is_online);
        int[] at = new int[2];
        online.getLocationInWindow(at);
        View toolbar = activity.findViewById(IdRes.main_toolbar);
        // The online row's centre lies within the toolbar's height, so the tap below must reach
        // the sheet and not the toolbar.
        assertTrue(at[1] + online.getHeight() / 2 < toolbar.getHeight());
        tap(online);
        assertTrue(online.isChecked());
        tap(home.findViewById(IdRes.search_params_done));
        assertEquals(2, TestSupport.app().getSearchManager().getResults().size());
        assertFalse(TestSupport.texts(results()).toString().contains("woman0"));

        // The toolbar's ImageButton children are tapped; after the sheet closes, the tap reaches
        // the menu button and opens the drawer.
        for (int i = 0; i < ((ViewGroup) toolbar).getChildCount(); i++) {
            if (((ViewGroup) toolbar).getChildAt(i) instanceof ImageButton) {
                tap(((ViewGroup) toolbar).getChildAt(i));
            }
        }
        // Draws frames so the drawer's slide can finish before its state is read.
        TestSupport.drawFrames(activity);
        assertTrue(activity.getDrawerLayout().isDrawerOpen(GravityCompat.START));
    }
}
