/*
 * Holds one voice room's in-memory state: the room info, a mute flag and the public-chat message
 * list, which is handed out by reference for display. Ear-return and voice-effect values are not
 * kept here; each getter reads them again from the "voice" SharedPreferences file, so a value
 * saved elsewhere shows on the next call.
 */
package com.melnodex.peiwan.ui.live.service;

import com.blankj.utilcode.util.SPUtils;
import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;
import com.melnodex.peiwan.modle.LiveRoomInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音房间的本地数据：房间信息、消息列表、静音；耳返和变声取自 "voice" 设置
 */
public class VoiceRoomData {
    /**
     * Final and returned as the same object by getMsgList, so adds and clears here reach any view
     * that holds it once that view is refreshed.
     */
    private final List<CustomMsg> msgList = new ArrayList<>();
    private boolean mute;
    private LiveRoomInfoBean roomInfo;

    public List<CustomMsg> getMsgList() {
        return msgList;
    }

    public void addIMMsg(CustomMsg msg) {
        msgList.add(msg);
    }

    public void clearMsg() {
        msgList.clear();
    }

    public boolean getMute() { return mute; }
    public void setMute(boolean mute) { this.mute = mute; }
    public LiveRoomInfoBean getRoomInfo() { return roomInfo; }
    public void setRoomInfo(LiveRoomInfoBean roomInfo) { this.roomInfo = roomInfo; }

    public boolean getEarSet() {
        return SPUtils.getInstance("voice").getBoolean("ear_set", false);
    }

    public int getVoiceRever() {
        return SPUtils.getInstance("voice").getInt("getVoiceRever", 0);
    }
}
