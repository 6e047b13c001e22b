/*
 * Marker event with no data, posted when the host leaves the room; subscribers react to its type
 * alone.
 */
package com.melnodex.peiwan.event;

public class CreaterLeaveEvent {
}
