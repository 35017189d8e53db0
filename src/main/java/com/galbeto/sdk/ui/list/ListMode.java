/*
 * Two layouts for a result list: a grid or a plain list.
 */
package com.galbeto.sdk.ui.list;

public enum ListMode {
    GRID, LIST
}
