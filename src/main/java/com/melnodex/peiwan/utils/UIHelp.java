/*
 * Opens LiveRoomActivity for a room id and password from any context; FLAG_ACTIVITY_NEW_TASK is
 * needed because a non-activity context such as Application cannot start an activity without it.
 */
package com.melnodex.peiwan.utils;

import android.content.Context;
import android.content.Intent;

import com.melnodex.peiwan.ui.live.LiveRoomActivity;

public class UIHelp {

    /**
     * 从悬浮窗回到语音房间（context 可以是 Application）
     */
    public static void startFromFloatingView(Context context, String roomId, String pwd) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra(LiveRoomActivity.VOICE_ROOM_ID, roomId);
        intent.putExtra(LiveRoomActivity.VOICE_ROOM_PWD, pwd);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
