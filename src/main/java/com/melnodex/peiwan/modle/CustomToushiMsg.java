/*
 * Message with no fields; its constructor only sets type 8.
 */
package com.melnodex.peiwan.modle;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 透视消息
 */
public class CustomToushiMsg extends CustomMsg {
    public CustomToushiMsg() {
        setType(8);
    }
}
