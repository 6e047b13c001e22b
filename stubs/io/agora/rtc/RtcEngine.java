// Stand-in for Agora's RtcEngine (io.agora.rtc, not served; a voice engine and its cloud): no audio,
// it keeps the state the calls set.
package io.agora.rtc;

/**
 * Unlike Agora's abstract RtcEngine, got from RtcEngine.create, this one is built with new, and
 * each method only stores its argument, with no audio.
 */
public class RtcEngine {

    public String channel;
    public int channelProfile;
    public int clientRole = 2;
    public boolean localAudioMuted;
    public boolean inEarMonitoring;
    public int inEarMonitoringVolume = 100;
    public int reverbPreset;
    public int effectId;
    public String effectPath;
    public int playbackSignalVolume = 100;

    public void setChannelProfile(int profile) {
        channelProfile = profile;
    }

    public void joinChannel(String channelName) {
        channel = channelName;
    }

    public void leaveChannel() {
        channel = null;
    }

    public void muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
    }

    public void enableInEarMonitoring(boolean enabled) {
        inEarMonitoring = enabled;
    }

    public void setInEarMonitoringVolume(int volume) {
        inEarMonitoringVolume = volume;
    }

    public void setClientRole(int role) {
        clientRole = role;
    }

    public void setLocalVoiceReverbPreset(int preset) {
        reverbPreset = preset;
    }

    public void playEffect(int soundId, String filePath) {
        effectId = soundId;
        effectPath = filePath;
    }

    public void adjustPlaybackSignalVolume(int volume) {
        playbackSignalVolume = volume;
    }
}
