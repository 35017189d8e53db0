package com.galbeto.sdk.ui.widget.util;

/**
 * The screen side a drawer slides in from horizontally.
 */
public enum DrawerSide {
    RIGHT, LEFT
}
