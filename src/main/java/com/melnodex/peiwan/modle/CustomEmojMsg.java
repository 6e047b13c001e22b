/*
 * Message set to type 66 at construction; its only field, text, carries the emoji image shown on a
 * seat.
 */
package com.melnodex.peiwan.modle;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 麦上表情（text 为表情图）
 */
public class CustomEmojMsg extends CustomMsg {
    private String text;

    public CustomEmojMsg() {
        setType(66);
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
