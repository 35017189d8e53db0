/*
 * Answers the safe-mode prompt: positive asks the navigation manager to turn safe mode on, and
 * negative posts a SafeModeDeclinedEvent on the app's event bus for others to react.
 */
package com.galbeto.sdk.ui;

import com.galbeto.sdk.event.SafeModeDeclinedEvent;
import com.galbeto.sdk.ui.dialog.DialogCallbacks;

class SafeModeDialogListener extends DialogCallbacks {
   final DialogManager dialogManager;

   SafeModeDialogListener(DialogManager dialogManager) {
      this.dialogManager = dialogManager;
   }

   @Override
   public void onPositiveClick() {
      this.dialogManager.app.getNavigationManager().turnOnSafeMode();
   }

   @Override
   public void onNegativeClick() {
      this.dialogManager.app.getEventBus().post(new SafeModeDeclinedEvent());
   }
}
