/*
 * Carries one flag, set at construction and read-only, saying whether search parameters show.
 */
package com.galbeto.sdk.event;

public class SearchParamsVisibilityEvent {
    private final boolean visible;

    public SearchParamsVisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
