/*
 * Immutable holder of one user id, set once in the constructor.
 */
package com.melnodex.peiwan.event;

/**
 * 用户离开房间
 */
public class UserLeaveEvent {
    private final String uid;

    public UserLeaveEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() { return uid; }
}
