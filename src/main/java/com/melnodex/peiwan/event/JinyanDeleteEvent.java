/*
 * Carries no data, so the instance's class is all it conveys.
 */
package com.melnodex.peiwan.event;

public class JinyanDeleteEvent {
}
