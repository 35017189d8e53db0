/*
 * Answers the update prompt: positive opens the app store and then dismisses the dialog, while
 * negative dismisses it first and then closes the app. It keeps the dialog reference passed at
 * construction because the callbacks receive none.
 */
package com.galbeto.sdk.ui;

import com.galbeto.sdk.ui.dialog.AlertDialogFragment;
import com.galbeto.sdk.ui.dialog.DialogCallbacks;

class UpdateAppDialogListener extends DialogCallbacks {
   final AlertDialogFragment dialog;
   final DialogManager dialogManager;

   UpdateAppDialogListener(DialogManager dialogManager, AlertDialogFragment dialog) {
      this.dialogManager = dialogManager;
      this.dialog = dialog;
   }

   @Override
   public void onPositiveClick() {
      this.dialogManager.app.getNavigationManager().openAppStore();
      this.dialog.dismiss();
   }

   @Override
   public void onNegativeClick() {
      this.dialog.dismiss();
      this.dialogManager.app.getNavigationManager().closeApp();
   }
}
