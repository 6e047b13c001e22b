/*
 * Message with no fields; its constructor only sets type 54.
 */
package com.melnodex.peiwan.modle;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 申请上麦
 */
public class CustomRequestLinkMsg extends CustomMsg {
    public CustomRequestLinkMsg() {
        setType(54);
    }
}
