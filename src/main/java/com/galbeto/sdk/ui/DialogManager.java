/*
 * Builds, shows and hides the app's dialogs on whichever FragmentActivity was last passed to
 * setActivity, through one shared instance handed out by getInstance. Most show methods create an
 * AlertDialogFragment or a dedicated DialogFragment, attach arguments or a listener, and hand it
 * to showDialog. showDialog shows it only when an activity is set and no fragment with the same
 * tag is attached. Progress spinners are instead ProgressDialogs kept in a map by tag, so repeated
 * shows with one tag reuse the visible spinner and the matching hide call can find it. Many
 * methods read strings or the fragment manager straight from the activity, so setActivity has to
 * run before them. Remarketing dialogs skip showDialog and do their own tag check.
 */
package com.galbeto.sdk.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ThemeStyles;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.manager.SettingsManager;
import com.galbeto.sdk.remarketing.RemarketingBannerData;
import com.galbeto.sdk.ui.dialog.AdvancedSearchDialog;
import com.galbeto.sdk.ui.dialog.AgePickerDialog;
import com.galbeto.sdk.ui.dialog.AgePickerListener;
import com.galbeto.sdk.ui.dialog.AlertDialogFragment;
import com.galbeto.sdk.ui.dialog.ChangeScreenNameDialog;
import com.galbeto.sdk.ui.dialog.DialogButton;
import com.galbeto.sdk.ui.dialog.DialogCallbacks;
import com.galbeto.sdk.ui.dialog.DialogListener;
import com.galbeto.sdk.ui.dialog.EmailDialog;
import com.galbeto.sdk.ui.dialog.FacebookPermissionDialog;
import com.galbeto.sdk.ui.dialog.FeedbackDialog;
import com.galbeto.sdk.ui.dialog.GroupChatBannerDialog;
import com.galbeto.sdk.ui.dialog.NewAdvancedSearchDialog;
import com.galbeto.sdk.ui.dialog.NewChangeScreenNameDialog;
import com.galbeto.sdk.ui.dialog.NotificationDialog;
import com.galbeto.sdk.ui.dialog.PaymentDialog;
import com.galbeto.sdk.ui.dialog.PaymentVariantDialog;
import com.galbeto.sdk.ui.dialog.PermissionDialog;
import com.galbeto.sdk.ui.dialog.PermissionRequestDialog;
import com.galbeto.sdk.ui.dialog.PhotoSendDialog;
import com.galbeto.sdk.ui.dialog.ProfileActionDialog;
import com.galbeto.sdk.ui.dialog.ProfileDialog;
import com.galbeto.sdk.ui.dialog.RemarketingDialog;
import com.galbeto.sdk.ui.dialog.SocialShareDialog;
import com.galbeto.sdk.ui.dialog.SupportDialog;
import com.galbeto.sdk.util.ExceptionLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import tn.network.core.models.data.Property;
import tn.network.core.models.data.RemarketingBanner;
import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Profile;

public class DialogManager {
   /**
    * Host for every dialog shown here. It stays null until setActivity runs and is replaced on
    * each later call, so dialogs go to the most recently set activity.
    */
   protected FragmentActivity activity;
   protected DatingApplication app;
   protected SettingsManager settingsManager;
   /**
    * Holds the single shared manager; it is created on the first getInstance call and nothing here
    * resets it.
    */
   private static DialogManager instance;
   /**
    * Maps a caller's tag to the ProgressDialog shown for it. Entries are added only when a dialog
    * was actually shown, and removed on hide or when a stale one is replaced.
    */
   private Map<String, ProgressDialog> progressDialogs = new HashMap();
   /**
    * Tag shared by showPleaseWaitDialog and hidePleaseWaitDialog, so the hide finds the spinner
    * the show created.
    */
   private final String progressTag = "please_wait_dialog";

   /**
    * The cast requires the application object to be a DatingApplication, otherwise construction
    * fails with ClassCastException; the settings manager is fetched once here.
    */
   protected DialogManager(Context ctx) {
      this.app = (DatingApplication)ctx.getApplicationContext();
      this.settingsManager = this.app.getSettingsManager();
   }

   /**
    * The context matters only on the first call; later calls return the existing instance and
    * ignore their argument.
    */
   public static DialogManager getInstance(Context ctx) {
      if(instance == null) {
         instance = new DialogManager(ctx);
      }

      return instance;
   }

   public void setActivity(FragmentActivity activity) {
      this.activity = activity;
   }

   public final void showDialog(DialogFragment dialog, String tag) {
      // The tag lookup makes a second show with an already attached tag a no-op. A null tag
      // matches nothing in the fragment manager, so dialogs shown with null can stack.
      if(this.activity != null && this.activity.getSupportFragmentManager() != null && this.activity.getSupportFragmentManager().findFragmentByTag(tag) == null) {
         FragmentTransaction ft = this.activity.getSupportFragmentManager().beginTransaction();

         // DialogFragment.show commits the transaction, which throws IllegalStateException after
         // the activity has saved its state; that case is logged and the dialog is not shown.
         try {
            dialog.show(ft, tag);
         } catch (IllegalStateException e) {
            ExceptionLogger.log(e);
         }

      }
   }

   /**
    * Only a dialog that is currently showing is dismissed and forgotten. One that was never shown
    * stays in the map until showProgressDialog replaces it under the same tag.
    */
   public final void hideProgressDialog(String tag) {
      ProgressDialog dialog = this.progressDialogs.get(tag);
      if(dialog != null && dialog.isShowing()) {
         dialog.dismiss();
         this.progressDialogs.remove(tag);
      }

   }

   /**
    * Shortest form, with no title and the defaults of the overloads below.
    */
   public final void showAlertDialog(String tag, DialogListener callback, String message) {
      this.showAlertDialog(tag, callback, null, message);
   }

   /**
    * Adds a single POSITIVE button to the message.
    */
   public final void showAlertDialog(String tag, DialogListener callback, String title, String message) {
      this.showAlertDialog(tag, callback, title, message, new DialogButton[]{DialogButton.POSITIVE});
   }

   public void showAlertDialog(String tag, DialogListener callback, String title, String message, DialogButton... buttons) {
      this.showAlertDialog(tag, callback, title, message, true, buttons);
   }

   /**
    * All showAlertDialog overloads end here, so the defaults they supply are no title, one
    * POSITIVE button and cancelable true. The dialog then goes through showDialog with the given
    * tag.
    */
   public void showAlertDialog(String tag, DialogListener callback, String title, String message, boolean cancelable, DialogButton... buttons) {
      AlertDialogFragment dialog = this.createAlertDialog(title, message, buttons);
      dialog.setListener(callback);
      dialog.setCancelable(cancelable);
      this.showDialog(dialog, tag);
   }

   /**
    * Shows an OK and a negative button under a null tag, so each call can put another copy on
    * screen.
    */
   public void showOkDialog(DialogListener callback, String message) {
      AlertDialogFragment dialog = this.createAlertDialog(null, message, new DialogButton[]{DialogButton.POSITIVE, DialogButton.NEGATIVE});
      dialog.setPositiveButtonText(this.activity.getString(StringIds.ok));
      dialog.setCancelable(true);
      dialog.setListener(callback);
      dialog.setNegativeButtonText(this.activity.getString(StringIds.dialog_button_negative));
      dialog.setPositiveButtonText(this.activity.getString(StringIds.ok));
      this.showDialog(dialog, null);
   }

   /**
    * Cancelability is set on whatever showProgressDialog returns, including a spinner already
    * showing under this tag or one that could not be shown.
    */
   public void showNonCancelableProgressDialog(String tag, String message) {
      this.showProgressDialog(tag, message).setCancelable(false);
   }

   public ProgressDialog showProgressDialog(String tag, String message) {
      // A visible spinner under the same tag is returned as is, without its message updated:
      // show("t", "A") followed by show("t", "B") keeps showing "A".
      if(this.progressDialogs.containsKey(tag)) {
         ProgressDialog dialog = this.progressDialogs.get(tag);
         if(dialog.isShowing()) {
            return dialog;
         }

         // A stored dialog that is no longer showing is dropped so a fresh one replaces it.
         this.progressDialogs.remove(tag);
      }

      ProgressDialog newDialog = this.createProgressDialog(message);
      // With no activity or a finishing one, the new dialog is returned unshown and not stored, so
      // a later hide with this tag does nothing.
      if(this.activity != null && !this.activity.isFinishing()) {
         newDialog.show();
         this.progressDialogs.put(tag, newDialog);
      }

      return newDialog;
   }

   /**
    * Builds an indeterminate spinner on the current activity, themed with Dialog_Progress and with
    * no title.
    */
   private ProgressDialog createProgressDialog(String message) {
      ProgressDialog dialog = new ProgressDialog(this.activity, ThemeStyles.Dialog_Progress);
      dialog.setMessage(message);
      dialog.setTitle(null);
      dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      dialog.setIndeterminate(true);
      return dialog;
   }

   public void showAgePicker(long ageTimeStamp, AgePickerListener callback) {
      // The latest selectable year is the current year minus 18
      int age = 18;
      // min is read from the device clock on each call, so it moves forward by one each calendar
      // year.
      int min = Calendar.getInstance().get(Calendar.YEAR) - age;
      // Passed unchanged as the picker's upper bound.
      int max = 53;
      // ageTimeStamp becomes the picker's selected value. The picker gets a null tag, so nothing
      // prevents a second picker from opening.
      this.showAgePickerWithRange(ageTimeStamp, callback, min, max);
   }

   private void showAgePickerWithRange(long selectedValue, AgePickerListener callback, int min, int max) {
      AgePickerDialog dialog = this.createAgePicker(selectedValue, min, max);
      dialog.setListener(callback);
      this.showDialog(dialog, null);
   }

   /**
    * Subclasses can override this to supply a different picker for the same selected value and
    * bounds.
    */
   protected AgePickerDialog createAgePicker(long selectedValue, int min, int max) {
      return AgePickerDialog.newInstance(selectedValue, min, max);
   }

   /**
    * The string comes from the application context, so on this path only showDialog's
    * null-activity check stands between the call and the activity.
    */
   public void showErrorDialog() {
      this.showAlertDialog(null, null, null, this.app.getString(StringIds.error_occurred_try_again));
   }

   public void showMessageDialog(String message) {
      this.showAlertDialog(null, null, message);
   }

   /**
    * Built without createAlertDialog, so overrides of that hook do not affect this dialog. It
    * cannot be cancelled, leaving the positive button as the way out.
    */
   public void showNoNetworkDialog(DialogListener cb) {
      AlertDialogFragment noNetworkDialog = new AlertDialogFragment();
      noNetworkDialog.setMessage(this.activity.getString(StringIds.error_no_network));
      noNetworkDialog.setListener(cb);
      noNetworkDialog.setCancelable(false);
      noNetworkDialog.setButtons(DialogButton.POSITIVE);
      this.showDialog(noNetworkDialog, null);
   }

   public void showEmailDialog(String message) {
      EmailDialog emailDialog = new EmailDialog();
      Bundle args = new Bundle();
      // The message text travels in the fragment's arguments under "email"; the class-name tag
      // allows one dialog at a time.
      args.putString("email", message);
      emailDialog.setArguments(args);
      this.showDialog(emailDialog, EmailDialog.class.getSimpleName());
   }

   public void showNoPhotosDialog() {
      AlertDialogFragment dialog = this.createAlertDialog(null, this.activity.getString(StringIds.fb_no_photos), new DialogButton[]{DialogButton.POSITIVE});
      dialog.setPositiveButtonText(this.activity.getString(StringIds.ok));
      // When OK is pressed, PhotoMissingListener marks Facebook photos as checked, goes back and
      // posts an event.
      dialog.setListener(new PhotoMissingListener(this));
      this.showDialog(dialog, null);
   }

   public void showSendPhotoDialog(Uri uri) {
      PhotoSendDialog dialog = new PhotoSendDialog();
      dialog.setCancelable(false);
      Bundle bundle = new Bundle();
      // The URI is stored as a Parcelable argument under "key_content_uri". The dialog cannot be
      // cancelled, and the "send_photo" tag keeps it single.
      bundle.putParcelable("key_content_uri", uri);
      dialog.setArguments(bundle);
      this.showDialog(dialog, "send_photo");
   }

   public void showMaintenanceDialog() {
      AlertDialogFragment dialog = this.createAlertDialog(null, this.activity.getString(StringIds.dialog_maintenance), new DialogButton[]{DialogButton.POSITIVE});
      dialog.setPositiveButtonText(this.activity.getString(StringIds.ok));
      // The dialog cannot be cancelled, so confirming is the only choice, and ExitDialogListener
      // then ends the process while an activity is set.
      dialog.setListener(new ExitDialogListener(this));
      dialog.setCancelable(false);
      // Uses the "LocationError" tag, so this dialog is skipped while any fragment with that tag
      // is attached.
      this.showDialog(dialog, "LocationError");
   }

   public void showRemarketingDialog(RemarketingBannerData remarketingData, String packageId, boolean erasableAsNagging) {
      // Checks for an existing remarketing fragment here because showRemarketingFragment bypasses
      // showDialog.
      if(this.app.getRemarketingManager().canShow(remarketingData) && this.activity.getSupportFragmentManager().findFragmentByTag("REMARKETING_DIALOG") == null) {
         // Reached only when the remarketing manager allows this data and no fragment already uses
         // "REMARKETING_DIALOG". The activity must already be set because its fragment manager is
         // read directly.
         RemarketingDialog remarketingDialog = new RemarketingDialog();
         remarketingDialog.setRemarketingData(remarketingData);
         this.showRemarketingFragment(remarketingDialog, erasableAsNagging);
      }

   }

   public void showRemarketingBanner(RemarketingBanner remarketingBanner) {
      // Same single-instance check as showRemarketingDialog, but without asking the remarketing
      // manager.
      if(this.activity.getSupportFragmentManager().findFragmentByTag("REMARKETING_DIALOG") == null) {
         RemarketingDialog remarketingDialog = new RemarketingDialog();
         remarketingDialog.setBanner(remarketingBanner);
         this.showRemarketingFragment(remarketingDialog, false);
      }

   }

   /**
    * Shows straight through the fragment manager. Unlike showDialog, no IllegalStateException is
    * caught here, so one raised after state saving reaches the caller.
    */
   private void showRemarketingFragment(RemarketingDialog remarketingDialog, boolean erasableAsNagging) {
      remarketingDialog.show(this.activity.getSupportFragmentManager(), "REMARKETING_DIALOG");
      remarketingDialog.setErasableAsNagging(erasableAsNagging);
   }

   public void showGroupChatBanner() {
      GroupChatBannerDialog dialog = new GroupChatBannerDialog();
      this.showDialog(dialog, "group_chat_banner");
   }

   /**
    * Protected hook used by most alert methods here; subclasses can override it to change how
    * those alerts are built. Dialogs constructed with new AlertDialogFragment bypass it.
    */
   protected AlertDialogFragment createAlertDialog(String title, String message, DialogButton... buttons) {
      AlertDialogFragment dialog = new AlertDialogFragment();
      dialog.setButtons(buttons);
      dialog.setMessage(message);
      dialog.setTitle(title);
      return dialog;
   }

   public void showChangeScreenNameDialog() {
      DialogFragment dialog;
      // The NEW_BN_SPLIT flag picks between the two variants. Both share the "change_screenname"
      // tag, so only one of either kind is shown.
      if(this.app.getUserManager().isSplitActive(SplitType.NEW_BN_SPLIT)) {
         dialog = new NewChangeScreenNameDialog();
      } else {
         dialog = new ChangeScreenNameDialog();
      }

      this.showDialog(dialog, "change_screenname");
   }

   /**
    * The tag comes from the dialog's class name, so a second profile dialog is skipped while one
    * is attached.
    */
   public final void showProfileDialog(Profile profile, ArrayList<Property> revealingProperties, String source) {
      ProfileDialog dialog = new ProfileDialog(profile, revealingProperties, source);
      this.showDialog(dialog, dialog.getClass().getSimpleName());
   }

   public void showSocialShareDialog() {
      this.showDialog(new FacebookPermissionDialog(), null);
   }

   public void showAdvancedSearchDialog() {
      DialogFragment dialog;
      // Same split check as the screen-name dialog, but the null tag lets repeated calls open more
      // than one search dialog.
      if(this.app.getUserManager().isSplitActive(SplitType.NEW_BN_SPLIT)) {
         dialog = new NewAdvancedSearchDialog();
      } else {
         dialog = new AdvancedSearchDialog();
      }

      this.showDialog(dialog, null);
   }

   /**
    * True whenever a fragment with this tag is attached, even if it is not visible.
    */
   public boolean isDialogShowing(String tag) {
      DialogFragment dialog = (DialogFragment)this.activity.getSupportFragmentManager().findFragmentByTag(tag);
      return dialog != null;
   }

   /**
    * Not cancelable, so back presses and outside taps do not close it; the single POSITIVE button
    * is the user's way out.
    */
   public void showSingleButtonDialog(String message, DialogListener callback) {
      AlertDialogFragment dialog = this.createAlertDialog(null, message, new DialogButton[]{DialogButton.POSITIVE});
      dialog.setListener(callback);
      dialog.setCancelable(false);
      this.showDialog(dialog, null);
   }

   public void showUpdateAppDialog() {
      AlertDialogFragment updateDialog = this.createAlertDialog(null, this.app.getString(StringIds.update_app_motivation), new DialogButton[]{DialogButton.NEGATIVE, DialogButton.POSITIVE});
      // The listener gets the dialog itself because it dismisses it from both buttons. The dialog
      // is not cancelable, so the user must either open the store or close the app.
      updateDialog.setListener(new UpdateAppDialogListener(this, updateDialog));
      updateDialog.setCancelable(false);
      this.showDialog(updateDialog, null);
   }

   /**
    * The SupportDialog argument serves only as the callback of a PermissionRequestDialog, which is
    * the dialog actually shown: not cancelable and with a null tag.
    */
   public void showSupportDialog(SupportDialog callback) {
      PermissionRequestDialog permissionRequestDialog = PermissionRequestDialog.newInstance();
      permissionRequestDialog.setCallback(callback);
      permissionRequestDialog.setCancelable(false);
      this.showDialog(permissionRequestDialog, null);
   }

   /**
    * The fixed tag keeps this request single; NEGATIVE comes before POSITIVE in the button list.
    */
   public void showFacebookPermissionDialog(DialogListener listener) {
      this.showAlertDialog("facebook_permissions_request", listener, null, this.app.getString(StringIds.facebook_auth_permission_declined), new DialogButton[]{DialogButton.NEGATIVE, DialogButton.POSITIVE});
   }

   public void showFeedbackDialog() {
      SocialShareDialog shareDialog = new SocialShareDialog();
      // Goes through the application's dialog helper instead of this instance's showDialog, tagged
      // with SocialShareDialog's class name.
      this.app.getDialogHelper().showDialog(shareDialog, SocialShareDialog.class.getSimpleName());
   }

   public void showSafeModeDialog() {
      String message = this.app.getResources().getString(StringIds.private_chat_turn_on_safe_mode);
      SafeModeDialogListener listener = new SafeModeDialogListener(this);
      // SafeModeDialogListener turns safe mode on for positive and posts a SafeModeDeclinedEvent
      // for negative.
      this.showAlertDialog(null, listener, null, message, new DialogButton[]{DialogButton.POSITIVE, DialogButton.NEGATIVE});
   }

   /**
    * Pairs with hideDownloadingDialog through the shared tag; unlike the please-wait spinner, this
    * one stays cancelable.
    */
   public void showDownloadingDialog() {
      this.showProgressDialog("app_is_downloading_from_server", this.app.getString(StringIds.dialog_app_is_downloading));
   }

   public void hideDownloadingDialog() {
      this.hideProgressDialog("app_is_downloading_from_server");
   }

   public void showLocationPermissionDialog(DialogListener listener) {
      this.showAlertDialog(null, listener, null, this.app.getResources().getString(StringIds.dialog_ask_location_permission), new DialogButton[]{DialogButton.POSITIVE});
   }

   /**
    * The message is the blocked-permissions prompt, a newline, then the caller's titles text as
    * given. A null argument is appended as "null" by StringBuilder.
    */
   public void showBlockedPermissionsDialog(String blockedPermissionTitles) {
      BlockedPermissionsDialogListener listener = new BlockedPermissionsDialogListener(this);
      StringBuilder sb = new StringBuilder();
      sb.append(this.app.getString(StringIds.dialog_ask_user_blocked_permissions));
      sb.append("\n");
      sb.append(blockedPermissionTitles);
      AlertDialogFragment alert = this.createAlertDialog(this.app.getString(StringIds.dialog_ask_user_blocked_permissions_title), sb.toString(), new DialogButton[]{DialogButton.POSITIVE, DialogButton.NEGATIVE});
      alert.setPositiveButtonText(this.activity.getString(StringIds.ok));
      alert.setListener(listener);
      // The negative button is relabelled with the settings string, while the positive one reads
      // OK.
      alert.setNegativeButtonText(this.app.getString(StringIds.side_navigation_settings));
      this.showDialog(alert, null);
   }

   public void showPermissionDialog() {
      PermissionDialog permissionDialog = new PermissionDialog();
      this.showDialog(permissionDialog, null);
   }

   public void showPhotoMotivationDialog() {
      AlertDialogFragment motivationDialog = this.createAlertDialog(null, this.app.getString(StringIds.photo_motivation_upload_photo), new DialogButton[]{DialogButton.NEGATIVE, DialogButton.POSITIVE});
      // The listener keeps the dialog so it can dismiss it on the negative button.
      motivationDialog.setListener(new PhotoMotivationDialogListener(this, motivationDialog));
      this.showDialog(motivationDialog, null);
   }

   public void showPhotoNotApprovedDialog() {
      String message = this.app.getString(StringIds.photo_motivation_photo_not_approved);
      // A plain DialogCallbacks instance is passed as the listener, so button presses get only
      // that base class's behavior.
      this.showAlertDialog(null, new DialogCallbacks(), message);
   }

   public void showProfileActionDialog(Profile profile, int lastChosen) {
      ProfileActionDialog dialog = new ProfileActionDialog();
      Bundle bundle = new Bundle();
      // The profile is stored under Profile's full class name and the last chosen position under
      // its own key, for the dialog to read from its arguments.
      bundle.putParcelable(Profile.class.getName(), profile);
      bundle.putInt("last_selected_item_position", lastChosen);
      dialog.setArguments(bundle);
      this.showDialog(dialog, ProfileActionDialog.class.getSimpleName());
   }

   public void showNotificationDialog() {
      NotificationDialog notificationDialog = new NotificationDialog();
      this.showDialog(notificationDialog, null);
   }

   public void showRetryDialog(DialogListener listener) {
      AlertDialogFragment alertDialogFragment = this.createAlertDialog(null, this.app.getString(StringIds.error_occurred_try_again), new DialogButton[]{DialogButton.POSITIVE, DialogButton.NEGATIVE});
      alertDialogFragment.setListener(listener);
      alertDialogFragment.setCancelable(false);
      // The positive button is relabelled to try again. The dialog is not cancelable, so the
      // listener hears from one of the two buttons.
      alertDialogFragment.setPositiveButtonText(this.app.getString(StringIds.try_again));
      this.showDialog(alertDialogFragment, null);
   }

   /**
    * Built directly rather than through createAlertDialog, with yes and negative labels, under a
    * fixed tag so only one is shown.
    */
   public void showDeactivateWarningDialog(DialogListener listener) {
      AlertDialogFragment warningDialog = new AlertDialogFragment();
      warningDialog.setButtons(new DialogButton[]{DialogButton.POSITIVE, DialogButton.NEGATIVE});
      warningDialog.setMessage(this.app.getString(StringIds.deactivate_account_warning));
      warningDialog.setNegativeButtonText(this.app.getString(StringIds.dialog_button_negative));
      warningDialog.setPositiveButtonText(this.app.getString(StringIds.yes));
      warningDialog.setListener(listener);
      this.showDialog(warningDialog, "deactivate_account_warning_dialog");
   }

   public void showDeactivatePromptDialog(DialogListener listener) {
      AlertDialogFragment promptDialog = new AlertDialogFragment();
      promptDialog.setButtons(new DialogButton[]{DialogButton.POSITIVE, DialogButton.NEGATIVE});
      // Paid users get the reminder text formatted with the membership name and then the
      // expiration date, and the prompt string moves into the title. Other users get the prompt as
      // the message with no title.
      if(this.app.getUserManager().getCurrentUser().isPaid()) {
         PaymentManager paymentManager = this.app.getPaymentManager();
         String prompt = String.format(this.app.getString(StringIds.deactivate_account_reminder), new Object[]{paymentManager.getMembershipName(), paymentManager.getMembershipExpirationDate()});
         promptDialog.setMessage(prompt);
         promptDialog.setTitle(this.app.getString(StringIds.deactivate_account_prompt));
      } else {
         promptDialog.setMessage(this.app.getString(StringIds.deactivate_account_prompt));
      }

      promptDialog.setListener(listener);
      promptDialog.setNegativeButtonText(this.app.getString(StringIds.no));
      promptDialog.setPositiveButtonText(this.app.getString(StringIds.yes));
      this.showDialog(promptDialog, "deactivate_account_prompt_dialog");
   }

   /**
    * Non-cancelable spinner under progressTag. A second call while it shows returns the same one,
    * and hidePleaseWaitDialog removes it.
    */
   public void showPleaseWaitDialog() {
      this.showNonCancelableProgressDialog(this.progressTag, this.app.getString(StringIds.dialog_please_wait_title));
   }

   public void hidePleaseWaitDialog() {
      this.hideProgressDialog(this.progressTag);
   }

   public void showPaymentVariantDialog(String userId, PaymentVariantData paymentData) {
      PaymentVariantDialog dialog = new PaymentVariantDialog();
      Bundle bundle = new Bundle();
      // The user id and payment data go into arguments under "user_id" and "payment_data"; the
      // class-name tag allows a single dialog.
      bundle.putString("user_id", userId);
      bundle.putParcelable("payment_data", paymentData);
      dialog.setArguments(bundle);
      this.showDialog(dialog, PaymentVariantDialog.class.getSimpleName());
   }

   public void showPaymentDialog() {
      PaymentDialog dialog = new PaymentDialog();
      this.showDialog(dialog, null);
   }

   /**
    * Uses a null tag, so repeated calls are not filtered by showDialog.
    */
   public void showFeedbackDialogFor(String userId) {
      FeedbackDialog dialog = new FeedbackDialog();
      dialog.setUserId(userId);
      this.showDialog(dialog, null);
   }
}
