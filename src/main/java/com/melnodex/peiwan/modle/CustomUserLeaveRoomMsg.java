/*
 * Message with no fields; its constructor only sets type 6.
 */
package com.melnodex.peiwan.modle;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 观众退出房间
 */
public class CustomUserLeaveRoomMsg extends CustomMsg {
    public CustomUserLeaveRoomMsg() {
        setType(6);
    }
}
