/*
 * Process-wide holder of the room the user is in and its host id. exitRoom clears both together,
 * so readers see null before a room is set and after exit.
 */
package com.melnodex.peiwan.base;

import com.melnodex.peiwan.modle.LiveRoomInfoBean;

/**
 * 当前所在的语音房间
 */
public class LiveInformation {
    private static final LiveInformation instance = new LiveInformation();

    private LiveRoomInfoBean roomInfo;
    private String createrId;

    public static LiveInformation getInstance() {
        return instance;
    }

    public LiveRoomInfoBean getRoomInfo() { return roomInfo; }
    public void setRoomInfo(LiveRoomInfoBean roomInfo) { this.roomInfo = roomInfo; }
    public String getCreaterId() { return createrId; }
    public void setCreaterId(String createrId) { this.createrId = createrId; }

    public void exitRoom() {
        roomInfo = null;
        createrId = null;
    }
}
