/*
 * On positive click, records that Facebook photos were checked, navigates back, then posts a
 * FacebookNoPhotosEvent on the app's event bus. Other callbacks keep DialogCallbacks' behavior.
 */
package com.galbeto.sdk.ui;

import com.galbeto.sdk.event.FacebookNoPhotosEvent;
import com.galbeto.sdk.ui.dialog.DialogCallbacks;

class PhotoMissingListener extends DialogCallbacks {
   final DialogManager dialogManager;

   PhotoMissingListener(DialogManager dialogManager) {
      this.dialogManager = dialogManager;
   }

   @Override
   public void onPositiveClick() {
      this.dialogManager.app.getPreferences().setFacebookPhotosChecked(true);
      this.dialogManager.app.getNavigationManager().goBack(true);
      this.dialogManager.app.getEventBus().post(new FacebookNoPhotosEvent());
   }
}
