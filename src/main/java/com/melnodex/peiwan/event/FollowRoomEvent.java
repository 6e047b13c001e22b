/*
 * Immutable event carrying a follow state as an int, fixed at construction and read through
 * getFollow.
 */
package com.melnodex.peiwan.event;

/**
 * 关注房间状态：0 未关注
 */
public class FollowRoomEvent {
    private final int follow;

    public FollowRoomEvent(int follow) {
        this.follow = follow;
    }

    public int getFollow() { return follow; }
}
