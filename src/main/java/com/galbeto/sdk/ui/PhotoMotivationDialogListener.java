/*
 * Handles the photo-upload prompt: positive opens photo upload through the navigation manager, and
 * negative dismisses the dialog given at construction, which is kept because the callbacks receive
 * no dialog.
 */
package com.galbeto.sdk.ui;

import com.galbeto.sdk.ui.dialog.AlertDialogFragment;
import com.galbeto.sdk.ui.dialog.DialogCallbacks;

class PhotoMotivationDialogListener extends DialogCallbacks {
   final AlertDialogFragment dialog;
   final DialogManager dialogManager;

   PhotoMotivationDialogListener(DialogManager dialogManager, AlertDialogFragment dialog) {
      this.dialogManager = dialogManager;
      this.dialog = dialog;
   }

   @Override
   public void onPositiveClick() {
      this.dialogManager.app.getNavigationManager().showPhotoUpload();
   }

   @Override
   public void onNegativeClick() {
      this.dialog.dismiss();
   }
}
