/*
 * Message set to type 65; is_ban_voice is an int here, while IsBanVoiceBean keeps the same flag as
 * a string.
 */
package com.melnodex.peiwan.modle;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 禁麦（is_ban_voice 1）或解除（0），user 为对象
 */
public class CustomShutUpVoiceMsg extends CustomMsg {
    private int is_ban_voice;

    public CustomShutUpVoiceMsg() {
        setType(65);
    }

    public int getIs_ban_voice() { return is_ban_voice; }
    public void setIs_ban_voice(int is_ban_voice) { this.is_ban_voice = is_ban_voice; }
}
