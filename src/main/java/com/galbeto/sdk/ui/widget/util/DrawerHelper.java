package com.galbeto.sdk.ui.widget.util;

import android.view.View;

/**
 * Makes a view a drawer that slides in from an edge.
 */
public final class DrawerHelper {

    private DrawerHelper() {
    }

    public static DrawerController create(DrawerPosition position, View view, boolean closed) {
        return new DrawerController(view, true, 1, closed);
    }

    public static DrawerController create(DrawerSide side, View view, boolean closed) {
        return new DrawerController(view, false, side == DrawerSide.RIGHT ? 1 : -1, closed);
    }
}
