package com.galbeto.sdk.ui.dialog;

/**
 * The search criteria form of the NEW_BN_SPLIT variant; it works as AdvancedSearchDialog does.
 */
public class NewAdvancedSearchDialog extends AdvancedSearchDialog {
}
