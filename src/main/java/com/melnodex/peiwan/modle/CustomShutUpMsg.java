/*
 * Message set to type 4; is_kick_out is a plain int, 0 until set, and other values are not
 * checked.
 */
package com.melnodex.peiwan.modle;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 禁言（is_kick_out 1）或解除（0），user 为对象
 */
public class CustomShutUpMsg extends CustomMsg {
    private int is_kick_out;

    public CustomShutUpMsg() {
        setType(4);
    }

    public int getIs_kick_out() { return is_kick_out; }
    public void setIs_kick_out(int is_kick_out) { this.is_kick_out = is_kick_out; }
}
