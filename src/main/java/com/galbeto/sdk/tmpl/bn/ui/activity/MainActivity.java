package com.galbeto.sdk.tmpl.bn.ui.activity;

/**
 * This template's main screen: the base main screen as it is.
 */
public class MainActivity extends com.galbeto.sdk.ui.activity.MainActivity {
}
