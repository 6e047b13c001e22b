/*
 * Message set to type 47 that carries a room's new avatar, title and background as strings.
 */
package com.melnodex.peiwan.modle;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 房间资料修改
 */
public class CustomUpdateRoomDetail extends CustomMsg {
    /**
     * voice_avatar matches the VoiceBean name, but voice_title and voice_bg differ from
     * VoiceBean's title and voice_bg_image, so values must be copied field by field.
     */
    private String voice_avatar;
    private String voice_title;
    private String voice_bg;

    public CustomUpdateRoomDetail() {
        setType(47);
    }

    public String getVoice_avatar() { return voice_avatar; }
    public void setVoice_avatar(String voice_avatar) { this.voice_avatar = voice_avatar; }
    public String getVoice_title() { return voice_title; }
    public void setVoice_title(String voice_title) { this.voice_title = voice_title; }
    public String getVoice_bg() { return voice_bg; }
    public void setVoice_bg(String voice_bg) { this.voice_bg = voice_bg; }
}
