/*
 * Message set to type 5 at construction, with one text field for the entrant's vehicle line.
 */
package com.melnodex.peiwan.modle;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 进入房间（座驾文字在 text）
 */
public class CustomJoinRoomMsg extends CustomMsg {
    private String text;

    public CustomJoinRoomMsg() {
        setType(5);
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
