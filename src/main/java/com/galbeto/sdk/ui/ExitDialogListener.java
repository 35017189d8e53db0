/*
 * Ends the whole process with status 0 when the positive button is pressed, provided the manager
 * still has an activity; negative and cancel do nothing.
 */
package com.galbeto.sdk.ui;

import com.galbeto.sdk.ui.dialog.DialogListener;

class ExitDialogListener implements DialogListener {
   final DialogManager dialogManager;

   ExitDialogListener(DialogManager dialogManager) {
      this.dialogManager = dialogManager;
   }

   @Override
   public void onPositiveClick() {
      if(this.dialogManager.activity != null) {
         System.exit(0);
      }

   }

   @Override
   public void onNegativeClick() {
   }

   @Override
   public void onCancel() {
   }
}
