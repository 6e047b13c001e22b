/*
 * Immutable event that pairs a user id with a mic status value; both are fixed at construction.
 */
package com.melnodex.peiwan.event;

/**
 * 麦上用户的语音状态：0 闭麦 1 开麦
 */
public class CuckooLiveRoomChangeVoiceStatusEvent {
    private final int uid;
    private final int status;

    public CuckooLiveRoomChangeVoiceStatusEvent(int uid, int status) {
        this.uid = uid;
        this.status = status;
    }

    public int getUid() { return uid; }
    public int getStatus() { return status; }
}
