/*
 * Static access to one shared RtcEngine. Each wrapper goes through getRtcEngine, which creates the
 * engine on first use, so callers need not call init first. The wrappers pass their arguments
 * straight to the engine.
 */
package com.melnodex.peiwan.ui.live.service;

import io.agora.rtc.RtcEngine;

/**
 * 声网语音引擎的静态封装：整个应用共用一个引擎
 */
public class RtcManager {

    /**
     * Created on first use and kept for the life of the process, since nothing here clears it.
     */
    private static RtcEngine rtcEngine;

    public static void init() {
        // Later calls reuse the existing engine.
        if (rtcEngine == null) {
            rtcEngine = new RtcEngine();
        }
    }

    public static RtcEngine getRtcEngine() {
        init();
        return rtcEngine;
    }

    public static void setChannelProfile(int profile) {
        getRtcEngine().setChannelProfile(profile);
    }

    public static void joinChannel(String channel) {
        getRtcEngine().joinChannel(channel);
    }

    public static void leaveChannel() {
        getRtcEngine().leaveChannel();
    }

    public static void muteLocalAudioStream(boolean mute) {
        getRtcEngine().muteLocalAudioStream(mute);
    }

    public static void enableInEarMonitoring(boolean enabled) {
        getRtcEngine().enableInEarMonitoring(enabled);
    }

    public static void setInEarMonitoringVolume(int volume) {
        getRtcEngine().setInEarMonitoringVolume(volume);
    }

    /**
     * @param role 1 主播，2 观众
     */
    public static void setClientRole(int role, boolean flag) {
        getRtcEngine().setClientRole(role);
    }

    public static void setLocalVoiceReverbPreset(int preset) {
        getRtcEngine().setLocalVoiceReverbPreset(preset);
    }

    public static void playEffect(int soundId, String filePath) {
        getRtcEngine().playEffect(soundId, filePath);
    }
}
