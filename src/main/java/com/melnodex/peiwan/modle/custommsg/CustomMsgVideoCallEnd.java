/*
 * Hang-up message for one-to-one video calls, stamped with TYPE 81, which TIMMsgModel maps back to
 * this class. msg and extra are free strings, and msg serves as the private-message preview.
 */
package com.melnodex.peiwan.modle.custommsg;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 挂断视频通话（单聊）
 */
public class CustomMsgVideoCallEnd extends CustomMsg {
    public static final int TYPE = 81;

    private String msg;
    private String extra;

    public CustomMsgVideoCallEnd() {
        setType(TYPE);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
