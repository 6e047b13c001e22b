/*
 * Text message stamped with type code 0. PrivateMsgDialogFragment previews its text key when that
 * key is present.
 */
package com.melnodex.peiwan.modle.custommsg;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 文字消息
 */
public class CustomMsgText extends CustomMsg {
    private String text;

    public CustomMsgText() {
        setType(0);
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
