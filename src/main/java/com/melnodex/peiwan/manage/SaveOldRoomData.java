/*
 * Process-wide singleton that holds the last room's info and data, plus a room id taken from the
 * room owner's user id. saveData sets all three, and clearData sets all three back to null.
 */
package com.melnodex.peiwan.manage;

import com.melnodex.peiwan.modle.LiveRoomInfoBean;
import com.melnodex.peiwan.ui.live.service.VoiceRoomData;

/**
 * 上一个房间（悬浮窗回到或关闭它）；房间 id 即房主的 user_id
 */
public class SaveOldRoomData {
    /**
     * Created when the class loads, so every caller of getInstance shares this one object.
     */
    private static final SaveOldRoomData instance = new SaveOldRoomData();

    private String room_id;
    private LiveRoomInfoBean roomInfo;
    private VoiceRoomData roomData;

    public static SaveOldRoomData getInstance() {
        return instance;
    }

    public void saveData(LiveRoomInfoBean info, VoiceRoomData data) {
        roomInfo = info;
        roomData = data;
        // Reads info.getVoice(), so info and its voice must not be null; the stored id is the
        // owner's user_id.
        room_id = info.getVoice().getUser_id();
    }

    public void clearData() {
        room_id = null;
        roomInfo = null;
        roomData = null;
    }

    public String getRoom_id() { return room_id; }
    public LiveRoomInfoBean getRoomInfo() { return roomInfo; }
    public VoiceRoomData getRoomData() { return roomData; }
}
