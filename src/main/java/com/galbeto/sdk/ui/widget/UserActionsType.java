package com.galbeto.sdk.ui.widget;

/**
 * Where a user actions section is shown: on a user's profile or in a search list row.
 */
public enum UserActionsType {
    Profile, SearchList
}
