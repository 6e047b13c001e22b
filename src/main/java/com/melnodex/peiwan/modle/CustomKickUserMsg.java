/*
 * Message with no fields; its constructor only sets type 63.
 */
package com.melnodex.peiwan.modle;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 踢出房间（user 为被踢的人）
 */
public class CustomKickUserMsg extends CustomMsg {
    public CustomKickUserMsg() {
        setType(63);
    }
}
