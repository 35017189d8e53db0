/*
 * Holds no state; receiving an instance is the entire signal.
 */
package com.galbeto.sdk.events;

public class CloseChatEvent {
}
