/*
 * Drives DialogManager under Robolectric against a signed-in user and a live MainActivity, then
 * reads back each dialog's texts and presses its buttons. setUp resets the services, registers and
 * signs in a user, builds the activity and subscribes this instance to the event bus. After that,
 * the onEvent handlers, the recorder callbacks and, once registered, onServerAction all append to
 * one log. Each test shows a dialog, fetches it with shown() and presses buttons through click().
 * It then compares the log, or the navigation, intent or server state that the click produced.
 */
package com.galbeto.sdk;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.appcompat.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galbeto.sdk.event.FacebookNoPhotosEvent;
import com.galbeto.sdk.event.SafeModeDeclinedEvent;
import com.galbeto.sdk.model.SearchData;
import com.galbeto.sdk.remarketing.RemarketingBannerData;
import com.galbeto.sdk.tmpl.bn.ui.activity.MainActivity;
import com.galbeto.sdk.ui.DialogManager;
import com.galbeto.sdk.ui.dialog.DialogButton;
import com.galbeto.sdk.ui.dialog.DialogCallbacks;
import com.galbeto.sdk.ui.dialog.NewChangeScreenNameDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import tn.network.core.models.data.Property;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.network.server.DatingServer;
import tn.phoenix.api.actions.ProfileAction;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.galbeto.sdk.StringIds.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the show/hide calls of DialogManager on the main screen, and what their buttons do. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
        /**
         * Built fresh in setUp after sign-in; started() and screen() read the intents and
         * fragments it records.
         */
        private MainActivity activity;
    private DialogManager dialogs;
    private DatingApplication app;
    private Profile user;
    /**
     * JUnit makes a new instance for each test, so the log starts empty in each one; tests compare
     * the whole list, so the order of clicks fixes its contents.
     */
    private final List<String> log = new ArrayList<>();
    /**
     * Passed to the dialogs whose buttons report back; each callback appends its own word, which
     * tells the positive, negative and cancel paths apart.
     */
    private final DialogCallbacks recorder = new DialogCallbacks() {
        public void onPositiveClick() { log.add("positive"); }
        public void onNegativeClick() { log.add("negative"); }
        public void onCancel() { log.add("cancel"); }
    };

    @Before
    public void setUp() throws Exception {
        // Resets shared service state before any user is registered, so names and ids from earlier
        // tests cannot clash.
        TestSupport.resetServices();
        user = TestSupport.register("anna", Gender.FEMALE, 30);
        // Sign-in comes before the activity is built; later checks read this user back through the
        // application's managers and the server.
        TestSupport.signIn(user);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        app = TestSupport.app();
        dialogs = app.getDialogHelper();
        // Subscribes this instance, so the two onEvent methods below receive the events that the
        // safe-mode and no-photos dialogs post.
        app.getEventBus().register(this);
    }

    public void onEvent(SafeModeDeclinedEvent event) { log.add("safe mode declined"); }

    public void onEvent(FacebookNoPhotosEvent event) { log.add("no photos"); }

    /**
     * Private and reached only after registerServerActions(this); it logs the success flag of the
     * profile action, e.g. "profile answered true".
     */
    private void onServerAction(ProfileAction action) { log.add("profile answered " + action.isSuccess()); }

    /**
     * The cast is unchecked: the caller's declared type picks T, and a mismatch with the latest
     * dialog fails only where the result is used. Idling first lets a dialog shown through posted
     * work become the latest one.
     */
    private static <T extends Dialog> T shown() {
        TestSupport.idle();
        return (T) ShadowDialog.getLatestDialog();
    }

    /**
     * Returns null for a view that is not visible, so callers can expect null for a hidden button;
     * an id that is not in the dialog's layout gives a NullPointerException.
     */
    private static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /**
     * Takes only the support AlertDialog; the idle after the click lets the listener's posted work
     * finish before the caller asserts.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        TestSupport.idle();
    }

    /**
     * Assumes the custom view is the EditText itself, placed as the first child of the custom
     * container; any other layout throws ClassCastException.
     */
    private static EditText input(Dialog dialog) {
        return (EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
    }

    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction() + " " + intent.getData();
    }

    /**
     * The fragment that is currently in the main container; its arguments show where a button
     * navigated.
     */
    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(IdRes.fragment_container);
    }

    private String s(int id) {
        return activity.getString(id);
    }

    // Shows the call's dialog and checks its message and its positive and negative buttons.
    private AlertDialog check(Runnable call, String message, String positive, String negative) {
        // Idling before the call drains earlier work, so the dialog read next is the one this call
        // shows.
        TestSupport.idle();
        call.run();
        AlertDialog dialog = shown();
        assertEquals(message, text(dialog, android.R.id.message));
        // Buttons are read by their own view ids through text(), so a hidden button yields null.
        assertEquals(positive, text(dialog, dialog.getButton(BUTTON_POSITIVE).getId()));
        assertEquals(negative, text(dialog, dialog.getButton(BUTTON_NEGATIVE).getId()));
        return dialog;
    }

    @Test
    public void alertsShowTheirTextAndButtonsInTheOrderGiven() throws Exception {
        dialogs.showAlertDialog("tag", recorder, "Title", "Message", DialogButton.POSITIVE, DialogButton.NEGATIVE);
        AlertDialog first = shown();
        // A second call with a tag that is already showing leaves the first dialog as the latest
        // one, so no new dialog appears.
        dialogs.showAlertDialog("tag", recorder, "Second");
        assertSame(first, shown());
        assertEquals("Title", text(first, R.id.alertTitle));
        View negative = first.getButton(BUTTON_NEGATIVE);
        ViewGroup bar = (ViewGroup) negative.getParent();
        // Checks the button order by index in the shared button bar, positive before negative as
        // given.
        assertTrue(bar.indexOfChild(first.getButton(BUTTON_POSITIVE)) < bar.indexOfChild(negative));
        assertTrue(dialogs.isDialogShowing("tag"));
        // Pressing negative logs "negative" and also dismisses the dialog, so the tag no longer
        // counts as showing.
        click(first, BUTTON_NEGATIVE);
        assertFalse(dialogs.isDialogShowing("tag"));
        dialogs.showAlertDialog("tag", recorder, "Message");
        // Cancelling logs "cancel" through onCancel, not through the negative callback.
        shown().cancel();
        click(check(() -> dialogs.showOkDialog(recorder, "Hi"), "Hi", "OK", "Cancel"), BUTTON_POSITIVE);
        assertEquals(Arrays.asList("negative", "cancel", "positive"), log);

        // Single-button dialogs pass null as the negative label because text() returns null for
        // the hidden button.
        check(dialogs::showErrorDialog, s(error_occurred_try_again), "OK", null);
        check(() -> dialogs.showMessageDialog("Note"), "Note", "OK", null);
        check(() -> dialogs.showSingleButtonDialog("Single", null), "Single", "OK", null);
        check(() -> dialogs.showRetryDialog(null), s(error_occurred_try_again), "Try again", "Cancel");
        check(() -> dialogs.showNoNetworkDialog(null), s(error_no_network), "OK", null);
        // The no-network dialog is expected not to be cancelable.
        assertFalse(shadowOf((Dialog) shown()).isCancelable());
        check(() -> dialogs.showFacebookPermissionDialog(null), s(facebook_auth_permission_declined), "OK", "Cancel");
        check(() -> dialogs.showLocationPermissionDialog(null), s(dialog_ask_location_permission), "OK", null);
        check(dialogs::showPhotoNotApprovedDialog, s(photo_motivation_photo_not_approved), "OK", null);
        check(() -> dialogs.showDeactivateWarningDialog(null), s(deactivate_account_warning), "Yes", "Cancel");
        // Dismissed so that the next prompt is read as the latest dialog after the membership
        // change.
        check(() -> dialogs.showDeactivatePromptDialog(null), s(deactivate_account_prompt), "Yes", "No").dismiss();
        // Marks the user paid with a "Gold" membership; the same prompt then formats the reminder
        // string with that name and the expiration date from the payment manager.
        DatingServer.get().setPaid(user.getId(), "Gold", 0L);
        check(() -> dialogs.showDeactivatePromptDialog(null), String.format(s(deactivate_account_reminder), "Gold",
                app.getPaymentManager().getMembershipExpirationDate()), "Yes", "No");
        // The reminder keeps the prompt text as its title.
        assertEquals(s(deactivate_account_prompt), text(shown(), R.id.alertTitle));
    }

    @Test
    public void alertButtonsReachTheirListeners() throws Exception {
        // Declining safe mode posts SafeModeDeclinedEvent, which is logged as "safe mode
        // declined".
        click(check(dialogs::showSafeModeDialog, s(private_chat_turn_on_safe_mode), "OK", "Cancel"), BUTTON_NEGATIVE);
        dialogs.showSafeModeDialog();
        // Registered before the positive click, so the profile action that accepting safe mode
        // sends reaches onServerAction.
        app.getSettingsManager().registerServerActions(this);
        click(shown(), BUTTON_POSITIVE);
        click(check(dialogs::showNoPhotosDialog, s(fb_no_photos), "OK", null), BUTTON_POSITIVE);
        // Entries appear in click order, with the server answer between the two events.
        assertEquals(Arrays.asList("safe mode declined", "profile answered true", "no photos"), log);

        // The message is the blocked-permissions string, a newline and the permission name; the
        // negative button reads "Settings".
        click(check(() -> dialogs.showBlockedPermissionsDialog("Camera"), s(dialog_ask_user_blocked_permissions) + "\nCamera",
                "OK", "Settings"), BUTTON_NEGATIVE);
        // Settings opens the application details screen for this package.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:" + activity.getPackageName(), started());
        click(check(dialogs::showPhotoMotivationDialog, s(photo_motivation_upload_photo), "OK", "Cancel"), BUTTON_POSITIVE);
        // OK on the photo motivation opens a screen whose arguments ask it to show the upload
        // dialog.
        assertTrue(screen().getArguments().getBoolean("extra_key_show_upload_photo_dialog"));

        click(check(dialogs::showUpdateAppDialog, s(update_app_motivation), "OK", "Cancel"), BUTTON_POSITIVE);
        // OK opens the store listing of this package through a market URI.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + activity.getPackageName(), started());

        AlertDialog maintenance = check(dialogs::showMaintenanceDialog, s(dialog_maintenance), "OK", null);
        // The test expects the maintenance OK button to call System.exit(0). This manager turns
        // that call into a SecurityException carrying the status, so the JVM keeps running. Its
        // empty checkPermission allows every other check, including the reset in finally.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) { }
            public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            click(maintenance, BUTTON_POSITIVE);
            // Reached only if the click returned without calling System.exit.
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally, so later tests run without the exit trap even when the assertion
            // fails.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void progressDialogsShowOnceAndHide() {
        // Shown under the tag "load"; a second show with the same tag returns the same instance,
        // and its new message is not checked.
        ProgressDialog progress = dialogs.showProgressDialog("load", "Loading");
        assertSame(progress, dialogs.showProgressDialog("load", "Again"));
        dialogs.hideProgressDialog("load");
        assertFalse(progress.isShowing());
        // Please-wait and downloading are separate dialogs and both stay showing at once; the
        // please-wait one is not cancelable.
        dialogs.showPleaseWaitDialog();
        ProgressDialog wait = shown();
        assertFalse(shadowOf((Dialog) wait).isCancelable());
        dialogs.showDownloadingDialog();
        ProgressDialog downloading = shown();
        assertTrue(wait.isShowing() && downloading.isShowing());
        // Joins both messages so that one assert checks that each dialog has its own string.
        assertEquals(s(dialog_please_wait_title) + s(dialog_app_is_downloading),
                shadowOf(wait).getMessage() + "" + shadowOf(downloading).getMessage());
        dialogs.hidePleaseWaitDialog();
        dialogs.hideDownloadingDialog();
        assertFalse(wait.isShowing() || downloading.isShowing());
    }

    @Test
    public void pickersKeepTheirRangeAndSetTheSearch() {
        List<Long> picked = new ArrayList<>();
        // The callback receives the chosen date in milliseconds.
        dialogs.showAgePicker(0L, picked::add);
        DatePickerDialog ages = shown();
        // 1900 lies outside the picker's range, so the date it keeps is the earliest one allowed.
        ages.getDatePicker().updateDate(1900, Calendar.JANUARY, 1);
        // DatePickerDialog is not the support AlertDialog that click() takes, so the button is
        // pressed and idled by hand.
        ages.getButton(BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(picked.get(0));
        // The earliest birth year that can be reached is 71 years back (18 plus 53), i.e. this
        // year minus 71.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 18 - 53, date.get(Calendar.YEAR));

        dialogs.showAdvancedSearchDialog();
        AlertDialog search = shown();
        ((NumberPicker) search.findViewById(IdRes.dlg_age_from)).setValue(40);
        ((NumberPicker) search.findViewById(IdRes.dlg_age_to)).setValue(25);
        ((CheckBox) search.findViewById(IdRes.dlg_video_only)).setChecked(true);
        // From is set above To (40 and 25); after OK the stored search holds min 25 and max 40,
        // with video-only on.
        click(search, BUTTON_POSITIVE);
        SearchData data = app.getSearchManager().getSearchData();
        assertEquals(Arrays.asList(25, 40, true), Arrays.asList(data.getMinAge(), data.getMaxAge(), data.isOnlyWithVideo()));
    }

    @Test
    public void formsSendWhatIsEntered() throws Exception {
        // Registers "carl" first, so the rename to that name is refused with the taken message.
        TestSupport.register("carl", Gender.MALE, 40);
        dialogs.showChangeScreenNameDialog();
        AlertDialog rename = shown();
        input(rename).setText("carl");
        click(rename, BUTTON_POSITIVE);
        assertEquals("This screen name is taken", text(shown(), android.R.id.message));
        // With this split set, showChangeScreenNameDialog shows a NewChangeScreenNameDialog
        // fragment under the tag "change_screenname".
        app.getUserManager().setSplits("[\"apps.20170911.jdoe.TN_87301\"]");
        dialogs.showChangeScreenNameDialog();
        rename = shown();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("change_screenname") instanceof NewChangeScreenNameDialog);
        input(rename).setText("bella");
        click(rename, BUTTON_POSITIVE);
        // The accepted name is read back from the server profile of the signed-in user.
        assertEquals("bella", DatingServer.get().getProfile(null, user.getId()).getLogin());

        check(() -> dialogs.showEmailDialog("Mail text"), "Mail text", "OK", null);
        check(dialogs::showSocialShareDialog, s(dlg_facebook_permission), "OK", null);
        click(check(dialogs::showFeedbackDialog, s(dlg_share_message), "Share", "Cancel"), BUTTON_POSITIVE);
        // Share on the feedback dialog starts a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // The per-user variant takes typed text; sending it shows the thanks toast.
        dialogs.showFeedbackDialogFor(user.getId());
        AlertDialog feedback = shown();
        input(feedback).setText("Nice");
        click(feedback, BUTTON_POSITIVE);
        assertEquals(s(dlg_feedback_thanks), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileAndPaymentDialogs() throws Exception {
        Profile bob = TestSupport.register("bob", Gender.MALE, 40);
        // A mutable list of one City property; the dialog shows each one as "name: value".
        dialogs.showProfileDialog(bob, new ArrayList<>(Arrays.asList(new Property("City", "Oslo"))), "search");
        // The dialog is already up, so an empty call lets check() read it without showing another
        // one.
        AlertDialog profile = check(() -> { }, "City: Oslo", "OK", null);
        assertEquals("bob, 40", text(profile, R.id.alertTitle));
        profile.dismiss();
        // The second argument is the list position that starts checked.
        dialogs.showProfileActionDialog(bob, 1);
        AlertDialog actions = shown();
        assertEquals(1, actions.getListView().getCheckedItemPosition());
        // Clicking row 1 opens a screen whose arguments carry bob's profile.
        actions.getListView().performItemClick(null, 1, 1);
        TestSupport.idle();
        assertEquals(bob.getId(), ((Profile) screen().getArguments().getParcelable("key_user_profile")).getId());

        dialogs.showPaymentDialog();
        ((AlertDialog) shown()).getListView().performItemClick(null, 0, 0);
        // Picking the first payment option reports that payment is not available and leaves the
        // user unpaid.
        assertEquals(s(dlg_payment_not_available), text(shown(), android.R.id.message));
        assertFalse(app.getUserManager().getCurrentUser().isPaid());
        dialogs.showPaymentVariantDialog(bob.getId(), new PaymentVariantData("SEARCH", "See who likes you"));
        // The variant's text becomes the dialog title.
        assertEquals("See who likes you", text(shown(), R.id.alertTitle));

        // "No thanks" turns the SEARCH banner off in the remarketing manager.
        click(check(() -> dialogs.showRemarketingDialog(RemarketingBannerData.SEARCH, null, true), s(dlg_remarketing_text),
                "Install", "No thanks"), BUTTON_NEGATIVE);
        assertFalse(app.getRemarketingManager().canShow(RemarketingBannerData.SEARCH));

        dialogs.showGroupChatBanner();
        click(shown(), BUTTON_POSITIVE);
        // Accepting the group chat banner opens a rooms-only screen.
        assertTrue(screen().getArguments().getBoolean("key_rooms_only"));
        check(dialogs::showNotificationDialog, s(dlg_notifications), "Yes", "No");
        check(dialogs::showPermissionDialog, s(dlg_permission), "Settings", "Cancel");
        // The callback gets a boolean; the positive button passes true, so the log holds only
        // "allowed true".
        dialogs.showSupportDialog(allowed -> log.add("allowed " + allowed));
        click(shown(), BUTTON_POSITIVE);
        assertEquals(Arrays.asList("allowed true"), log);
    }
}
