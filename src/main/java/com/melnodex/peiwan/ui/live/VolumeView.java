/*
 * Wraps uid and status in an event and posts it on the default EventBus for whichever subscribers
 * the app has registered.
 */
package com.melnodex.peiwan.ui.live;

import com.melnodex.peiwan.event.CuckooLiveRoomChangeVoiceStatusEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 麦上用户的语音状态
 */
public class VolumeView {

    /**
     * 通知房间 uid 开麦（1）或闭麦（0）
     */
    public static void sendChangeVoiceStatus(int uid, int status) {
        EventBus.getDefault().post(new CuckooLiveRoomChangeVoiceStatusEvent(uid, status));
    }
}
