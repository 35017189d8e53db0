/*
 * Configured through its setters before it is shown. onCreateDialog builds the alert from those
 * fields, and onStart reorders the buttons once the dialog's views exist. Because the setup lives
 * in fields rather than in the arguments, a recreated fragment starts again from the defaults.
 */
package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.StringIds;

/**
 * An alert with an optional title, a message and its buttons in the order given. Each button
 * reaches the listener's onPositiveClick or onNegativeClick, cancelling reaches onCancel.
 */
public class AlertDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    private String title;
    private CharSequence message;
    /**
     * Without setButtons the alert has one positive button.
     */
    private DialogButton[] buttons = {DialogButton.POSITIVE};
    private String positiveButtonText;
    private String negativeButtonText;
    private DialogListener listener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * Any value other than POSITIVE becomes the negative button, and the order given here is the
     * order onStart lays them out in.
     */
    public void setButtons(DialogButton... buttons) {
        this.buttons = buttons;
    }

    public void setPositiveButtonText(String text) {
        positiveButtonText = text;
    }

    public void setNegativeButtonText(String text) {
        negativeButtonText = text;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message);
        for (DialogButton button : buttons) {
            if (button == DialogButton.POSITIVE) {
                // A null text falls back to the shared ok string; the negative branch falls back
                // the same way.
                builder.setPositiveButton(positiveButtonText != null ? positiveButtonText : getString(StringIds.ok), this);
            } else {
                builder.setNegativeButton(negativeButtonText != null ? negativeButtonText : getString(StringIds.dialog_button_negative), this);
            }
        }
        return builder.create();
    }

    /**
     * The alert's button bar places its buttons by kind; this moves them into the order given.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Removing and re-adding each button appends it to the end of its bar, so after the loop
        // they stand in the order of buttons: NEGATIVE, POSITIVE puts negative first.
        for (DialogButton button : buttons) {
            View view = ((AlertDialog) getDialog()).getButton(button == DialogButton.POSITIVE
                    ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
            ViewGroup bar = (ViewGroup) view.getParent();
            bar.removeView(view);
            bar.addView(view);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener == null) {
            return;
        }
        // Every other which value, that is the negative button, goes to onNegativeClick.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.onPositiveClick();
        } else {
            listener.onNegativeClick();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The base class runs first; the listener hears of the cancel afterwards.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }
}
