/*
 * A marker event without fields; only its type matters to subscribers.
 */
package com.galbeto.sdk.events;

public class ChatOpenedEvent {
}
