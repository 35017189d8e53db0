package com.galbeto.sdk.ui.widget.util;

/**
 * The screen edge a drawer slides in from vertically.
 */
public enum DrawerPosition {
    BOTTOM
}
