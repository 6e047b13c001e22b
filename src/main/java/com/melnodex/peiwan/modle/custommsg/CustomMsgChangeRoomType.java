/*
 * Custom IM message for a room type switch. The constructor stamps type code 76, which TIMMsgModel
 * maps back to this class when decoding.
 */
package com.melnodex.peiwan.modle.custommsg;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 房间类型切换：1 普通 2 自由连麦
 */
public class CustomMsgChangeRoomType extends CustomMsg {
    private int room_type;

    public CustomMsgChangeRoomType() {
        setType(76);
    }

    public int getRoom_type() { return room_type; }
    public void setRoom_type(int room_type) { this.room_type = room_type; }
}
