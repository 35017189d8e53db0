/*
 * Kinds of AlertDialogFragment buttons, which set and order them.
 */
package com.galbeto.sdk.ui.dialog;

public enum DialogButton {
    POSITIVE, NEGATIVE
}
