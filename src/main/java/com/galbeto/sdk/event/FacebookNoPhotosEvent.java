/*
 * Carries no data; subscribers react to the event's class alone.
 */
package com.galbeto.sdk.event;

public class FacebookNoPhotosEvent {
}
