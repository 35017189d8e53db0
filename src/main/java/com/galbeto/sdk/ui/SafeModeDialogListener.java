package com.galbeto.sdk.ui;

import com.galbeto.sdk.event.SafeModeDeclinedEvent;
import com.galbeto.sdk.ui.dialog.DialogCallbacks;

/**
 * Cancel is not overridden, so dismissing without a button posts no SafeModeDeclinedEvent.
 */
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
      // Declining has no local effect beyond this event; reactions belong to its subscribers.
      this.dialogManager.app.getEventBus().post(new SafeModeDeclinedEvent());
   }
}
