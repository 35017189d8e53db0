/*
 * Robolectric tests of profile screens: another user's profile opened from search or through the
 * fragment mediator, and the signed-in user's own profile. A test seeds DatingServer with users
 * and uploads, signs one in with start and moves between screens with the mediator. Taps on the
 * header photo or the photo strip open a media viewer dialog, which viewerShows and assertPlays
 * check and then dismiss. Other tests cover the payment gate for videos, photo upload through a
 * picked gallery result, the BDU header and counter, recreation, and the toolbars' navigation
 * buttons.
 */
package com.galbeto.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.galbeto.sdk.module.firstscreenaction.widget.UserMediaCounterBDU;
import com.galbeto.sdk.module.profile.bdu.widgets.ProfileHeaderBDU;
import com.galbeto.sdk.module.profile.gallery.OwnProfileFragment;
import com.galbeto.sdk.module.profile.gallery.UserProfileFragment;
import com.galbeto.sdk.tmpl.bn.ui.activity.MainActivity;
import com.galbeto.sdk.ui.dialog.PaymentDialog;
import com.galbeto.sdk.ui.widget.hphotolist.HorizontalPhotoList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Property;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.network.server.DatingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 10 and 11: another user's profile opened from search, and the own profile with its uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {
    /**
     * Kept so a test can recreate the activity and then reread the activity from it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        DatingServer.reset();
    }

    private void start(Profile user) {
        // The user is signed in before the activity is built, so the home screen opens signed in.
        TestSupport.signIn(user);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        TestSupport.settle();
    }

    private void tapMedia(int position) {
        // The strip's first child holds one view per medium, photos first and then videos, so
        // position 1 is the first video when the user has one photo.
        HorizontalPhotoList photos = TestSupport.shown(activity).getView().findViewById(IdRes.user_photos);
        ((ViewGroup) photos.getChildAt(0)).getChildAt(position).performClick();
        TestSupport.settle();
    }

    private void openProfile(Profile user) {
        TestSupport.app().getFragmentMediator().showUserProfile(user);
        TestSupport.settle();
    }

    private void tapHeaderPhoto() {
        // The header's user_photo view opens the viewer on the primary photo.
        TestSupport.shown(activity).getView().findViewById(IdRes.user_profile_header).findViewById(IdRes.user_photo).performClick();
        TestSupport.settle();
    }

    /**
     * The view of the media viewer that shows the medium, after which the viewer is closed.
     */
    private View viewerShows(Media media) {
        // Reads the latest dialog, so the viewer must come from the tap just before.
        Dialog viewer = ShadowDialog.getLatestDialog();
        ArrayList<View> shownMedia = new ArrayList<>();
        // Finds views whose content description contains the medium's id, which must match exactly
        // one view in the viewer.
        viewer.getWindow().getDecorView().findViewsWithText(shownMedia, media.getId(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(viewer.isShowing());
        assertEquals(1, shownMedia.size());
        // Closes the viewer so the next tap's viewer is the latest dialog.
        viewer.dismiss();
        return shownMedia.get(0);
    }

    private void assertPlays(Media video) {
        // The view found for a video must be a VideoView showing the video's URL and playing.
        VideoView shown = (VideoView) viewerShows(video);
        assertEquals(video.getUrl(), shadowOf(shown).getVideoURIString());
        assertTrue(shown.isPlaying());
    }

    @Test
    public void headerPhotoTapOpensThePrimaryPhotoOnEveryProfile() throws Exception {
        Profile anna = TestSupport.register("anna", Gender.FEMALE, 27);
        // Each user gets a photo and then a video, so strip position 0 is the photo and 1 the
        // video.
        DatingServer.get().uploadMedia(anna.getId(), "file:///anna1.jpg", false);
        DatingServer.get().uploadMedia(anna.getId(), "file:///anna2.mp4", true);
        Profile bob = TestSupport.register("bob", Gender.MALE, 35);
        DatingServer.get().uploadMedia(bob.getId(), "file:///bob1.jpg", false);
        DatingServer.get().uploadMedia(bob.getId(), "file:///bob2.mp4", true);
        start(bob);
        openProfile(anna);
        tapHeaderPhoto();
        // On another user's profile, the header photo opens that user's primary photo.
        viewerShows(anna.getPrimaryPhoto());

        // Opens bob's own profile, so the same header and strip checks run there.
        TestSupport.app().getFragmentMediator().showOwnProfile(false);
        TestSupport.settle();
        tapHeaderPhoto();
        viewerShows(bob.getPrimaryPhoto());
        tapMedia(0);
        viewerShows(bob.getPrimaryPhoto());
        tapMedia(1);
        // Position 1 is bob's only video; that video opens in the viewer even though bob is not
        // paid.
        viewerShows(bob.getVideos().get(0));
    }

    @Test
    public void paidUserSeesAnotherUsersAndOwnVideoPlayInTheViewer() throws Exception {
        Profile anna = TestSupport.register("anna", Gender.FEMALE, 27);
        DatingServer.get().uploadMedia(anna.getId(), "file:///anna1.jpg", false);
        DatingServer.get().uploadMedia(anna.getId(), "file:///anna2.mp4", true);
        Profile bob = TestSupport.register("bob", Gender.MALE, 35);
        // bob has only videos, so strip position 1 is his second video.
        DatingServer.get().uploadMedia(bob.getId(), "file:///bob1.mp4", true);
        DatingServer.get().uploadMedia(bob.getId(), "file:///bob2.mp4", true);
        // The paid period ends one day, 86,400,000 ms, from now.
        DatingServer.get().setPaid(bob.getId(), "Gold", System.currentTimeMillis() + 86400000L);
        start(bob);
        openProfile(anna);
        tapMedia(1);
        // A paid user's tap on another user's video plays it.
        assertPlays(anna.getVideos().get(0));

        TestSupport.app().getFragmentMediator().showOwnProfile(false);
        TestSupport.settle();
        tapMedia(1);
        assertPlays(bob.getVideos().get(1));
    }

    @Test
    public void userProfileShowsItsPropertiesInTheTemplatesInfoFragment() throws Exception {
        Profile anna = TestSupport.register("anna", Gender.FEMALE, 27);
        // The property is added on the registered Profile object, and the opened profile shows it.
        anna.getProperties().add(new Property("Hobby", "Chess"));
        start(TestSupport.register("bob", Gender.MALE, 35));
        openProfile(anna);
        Fragment info = TestSupport.shown(activity).getChildFragmentManager().findFragmentById(IdRes.user_info_container);
        // The template's UserInfoFragment fills the info container.
        assertTrue(info instanceof com.galbeto.sdk.tmpl.bn.ui.userinfo.UserInfoFragment);
        assertTrue(TestSupport.texts(info.getView()).contains("Chess"));
    }

    @Test
    public void userProfileFromSearchShowsTheUserAndGatesVideos() throws Exception {
        Profile anna = TestSupport.register("anna", Gender.FEMALE, 27);
        // The service's back office keeps the users' properties.
        anna.getProperties().add(new Property("Hobby", "Chess"));
        DatingServer.get().uploadMedia(anna.getId(), "file:///anna1.jpg", false);
        DatingServer.get().uploadMedia(anna.getId(), "file:///anna2.mp4", true);
        start(TestSupport.register("bob", Gender.MALE, 35));

        // Position 0 of the search list is the header, so position 1 is anna, the only woman.
        View row = ((android.support.v7.widget.RecyclerView) TestSupport.shown(activity).getChildFragmentManager()
                .findFragmentById(IdRes.search_results_container).getView().findViewById(android.R.id.list))
                .findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(IdRes.user_basics).performClick();
        TestSupport.settle();

        assertTrue(TestSupport.shown(activity) instanceof UserProfileFragment);
        TextView basics = TestSupport.shown(activity).getView().findViewById(IdRes.user_basics);
        assertEquals("anna, 27", basics.getText().toString());
        // The basics text carries an end drawable; in the relative compound drawables, index 2 is
        // the end side.
        assertNotNull(basics.getCompoundDrawablesRelative()[2]);
        assertTrue(TestSupport.texts(TestSupport.shown(activity).getView()).toString(), TestSupport.texts(TestSupport.shown(activity).getView()).contains("Chess"));
        assertTrue(TestSupport.shown(activity).getView().findViewById(IdRes.user_photos).isShown());
        assertTrue(TestSupport.shown(activity).getView().findViewById(IdRes.user_actions).isShown());

        // Photos come first in the list, then videos.
        tapMedia(0);
        viewerShows(anna.getPhotos().get(0));

        // Unpaid, another user's video leads to the payment screen.
        tapMedia(1);
        // Collects whether any fragment of the activity is a PaymentDialog.
        boolean payment = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            payment |= f instanceof PaymentDialog;
        }
        assertTrue(payment);
    }

    @Test
    public void ownProfileShowsTheUserAndAnUploadedPhoto() throws Exception {
        Profile bob = TestSupport.register("bob", Gender.MALE, 35);
        DatingServer.get().uploadMedia(bob.getId(), "file:///bob1.jpg", false);
        start(bob);
        TestSupport.app().getFragmentMediator().showOwnProfile(false);
        TestSupport.settle();
        OwnProfileFragment own = (OwnProfileFragment) TestSupport.shown(activity);
        assertEquals("bob, 35", ((Toolbar) own.getView().findViewById(IdRes.profile_toolbar)).getTitle().toString());
        assertTrue(TestSupport.texts(own.getView()).toString(), TestSupport.texts(own.getView()).contains("bob"));
        // With a single photo, the photo strip is hidden.
        assertEquals(View.GONE, own.getView().findViewById(IdRes.user_photos).getVisibility());

        own.getView().findViewById(IdRes.btn_upload_photo).performClick();
        TestSupport.settle();
        // The upload button adds a dialog fragment tagged "PhotoUploadDialog", and its gallery
        // option starts a pick for a result.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("PhotoUploadDialog");
        dialog.getView().findViewById(IdRes.profile_upload_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the pick as the gallery would, with a new file URI.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///bob2.jpg")));
        TestSupport.settle();

        // The server now holds the uploaded photo beside the first, and the strip shows both.
        assertEquals(2, DatingServer.get().getProfile(null, bob.getId()).getPhotos().size());
        assertTrue(own.getView().findViewById(IdRes.user_photos).isShown());
        HorizontalPhotoList photos = own.getView().findViewById(IdRes.user_photos);
        assertEquals(2, photos.getAdapter().getCount());
    }

    @Test
    public void bduHeaderAndCounterShowNameProfessionAndTheRightCount() throws Exception {
        Profile anna = TestSupport.register("anna", Gender.FEMALE, 27);
        anna.setProfession("Pilot");
        DatingServer.get().uploadMedia(anna.getId(), "file:///anna1.jpg", false);
        DatingServer.get().uploadMedia(anna.getId(), "file:///anna2.jpg", false);
        start(TestSupport.register("bob", Gender.MALE, 35));
        // The widgets are built directly and bound to anna, without opening her profile.
        ProfileHeaderBDU header = new ProfileHeaderBDU(activity);
        UserMediaCounterBDU counter = new UserMediaCounterBDU(activity);
        // The header is added to the activity's window with full width and wrap-content height;
        // the counter stays detached and is read directly.
        activity.addContentView(header, new ViewGroup.LayoutParams(-1, -2));
        header.bindProfile(anna);
        counter.bindProfile(anna);
        assertTrue(TestSupport.texts(header).contains("anna, 27"));
        assertTrue(TestSupport.texts(header).contains("Pilot"));
        // With two photos the counter shows 2.
        assertEquals("2", ((TextView) counter.findViewById(IdRes.user_badges_text)).getText().toString());

        DatingServer.get().uploadMedia(anna.getId(), "file:///anna3.mp4", true);
        counter.bindProfile(anna);
        // After a video upload and rebinding, the counter shows 1.
        assertEquals("1", ((TextView) counter.findViewById(IdRes.user_badges_text)).getText().toString());

        header.findViewById(IdRes.user_profile_photo).performClick();
        TestSupport.settle();
        ArrayList<View> shownMedia = new ArrayList<>();
        // Clicking the header's profile photo opens the viewer on anna's first medium.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(shownMedia, anna.getMedia().get(0).getId(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, shownMedia.size());
    }

    private static void touch(View view, int action, int y) {
        // Sends a touch at x 100 and the given y, with the event and down times both set to now.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0));
    }

    @Test
    public void aUserProfileComesBackAfterTurningThePhoneAndItsHeaderScalesWhenPulled() throws Exception {
        Profile anna = TestSupport.register("anna", Gender.FEMALE, 27);
        start(TestSupport.register("bob", Gender.MALE, 35));
        TestSupport.app().getFragmentMediator().showUserProfile(anna);
        TestSupport.settle();
        // Recreates the activity, so the profile must come back from saved state.
        controller.recreate();
        activity = controller.get();
        TestSupport.settle();
        View profile = TestSupport.shown(activity).getView();
        assertEquals("anna, 27", ((TextView) profile.findViewById(IdRes.user_basics)).getText().toString());
        // The drag goes to the scroll view's parent, which handles the pull.
        View coordinator = (View) profile.findViewById(IdRes.profile_scroll).getParent();
        // A 100 px downward pull in two moves, from y 100 to 200, must scale the header above 1.
        touch(coordinator, MotionEvent.ACTION_DOWN, 100);
        touch(coordinator, MotionEvent.ACTION_MOVE, 150);
        touch(coordinator, MotionEvent.ACTION_MOVE, 200);
        assertTrue(profile.findViewById(IdRes.user_profile_header).getScaleX() > 1f);
    }

    /**
     * Taps the toolbar's navigation button and draws the frames in which a drawer slides.
     */
    private void tapNavigation(Toolbar toolbar) {
        // Taps every ImageButton child of the toolbar, which includes its navigation button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Draws frames so a drawer the tap opens can finish sliding before its state is read.
        TestSupport.drawFrames(activity);
    }

    @Test
    public void theUpArrowOfAProfilesToolbarGoesBackAndTheHomeMenuButtonOpensTheMenu() throws Exception {
        Profile anna = TestSupport.register("anna", Gender.FEMALE, 27);
        start(TestSupport.register("bob", Gender.MALE, 35));
        Fragment home = TestSupport.shown(activity);
        // The stack is now home, then anna's profile, then the own profile on top.
        TestSupport.app().getFragmentMediator().showUserProfile(anna);
        TestSupport.settle();
        TestSupport.app().getFragmentMediator().showOwnProfile(false);
        TestSupport.settle();
        DrawerLayout drawer = activity.getDrawerLayout();
        // Each up arrow goes back one screen, to the user profile and then home, and never opens
        // the drawer.
        for (Class<?> before : new Class<?>[] {UserProfileFragment.class, home.getClass()}) {
            tapNavigation(TestSupport.shown(activity).getView().findViewById(IdRes.profile_toolbar));
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            assertTrue(before.isInstance(TestSupport.shown(activity)));
        }
        // On home, the main toolbar's button opens the left drawer instead of going back.
        tapNavigation(activity.findViewById(IdRes.main_toolbar));
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }
}
