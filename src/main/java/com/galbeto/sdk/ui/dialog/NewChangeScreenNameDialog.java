package com.galbeto.sdk.ui.dialog;

/**
 * The screen name form of the NEW_BN_SPLIT variant; it works as ChangeScreenNameDialog does.
 */
public class NewChangeScreenNameDialog extends ChangeScreenNameDialog {
}
