package com.galbeto.sdk.event;

/**
 * A search criterion was changed; the search runs again.
 */
public class SearchCriteriaChangedEvent {
}
