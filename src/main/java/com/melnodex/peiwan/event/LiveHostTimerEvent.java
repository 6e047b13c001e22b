/*
 * Immutable holder of one elapsed-time string, set once in the constructor and only read
 * afterwards.
 */
package com.melnodex.peiwan.event;

/**
 * 主播计时，每秒发出一次；time 为已开播时长 HH:mm:ss
 */
public class LiveHostTimerEvent {

    private final String time;

    public LiveHostTimerEvent(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
