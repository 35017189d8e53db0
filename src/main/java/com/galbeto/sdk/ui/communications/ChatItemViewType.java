package com.galbeto.sdk.ui.communications;

/**
 * The message rows of an open chat: others' messages and the user's own.
 */
public enum ChatItemViewType {
    DEFAULT, DEFAULT_SELF
}
