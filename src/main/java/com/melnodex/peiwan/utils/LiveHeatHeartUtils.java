/*
 * Polls the current room's heat through one shared instance. startHeartTime posts a Runnable on
 * the main looper that requests the heat and reschedules itself every INTERVAL ms. A response
 * reaches the single listener only when its code is 1. stopHeartTime cancels pending runs and
 * drops the listener, so setRoomId and setLiveHeatInfoListener belong before each start.
 */
package com.melnodex.peiwan.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.http.okhttp.api.Api;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 房间心跳：每隔一段时间取一次房间热度并告诉监听者
 */
public class LiveHeatHeartUtils {
    /**
     * Milliseconds between heat requests: 10000 means one request every 10 seconds.
     */
    private static final long INTERVAL = 10000;
    private static final LiveHeatHeartUtils instance = new LiveHeatHeartUtils();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String roomId;
    private LiveHeatInfoListener listener;

    /**
     * Requests first, then reposts itself; since start posts it without delay, the first request
     * goes out at once.
     */
    private final Runnable heart = new Runnable() {
        @Override
        public void run() {
            requestHeat();
            handler.postDelayed(this, INTERVAL);
        }
    };

    public static LiveHeatHeartUtils getInstance() {
        return instance;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setLiveHeatInfoListener(LiveHeatInfoListener listener) {
        this.listener = listener;
    }

    public void startHeartTime() {
        // Removing first means a second start restarts the loop instead of running two loops at
        // double the rate.
        handler.removeCallbacks(heart);
        handler.post(heart);
    }

    public void stopHeartTime() {
        handler.removeCallbacks(heart);
        // Responses still in flight after stop hit the null check in requestHeat and are dropped.
        listener = null;
    }

    private void requestHeat() {
        if (TextUtils.isEmpty(roomId)) {
            // An empty room id skips only the request; run still reposts, so polling resumes once
            // an id is set.
            return;
        }
        Api.getRoomHeat(roomId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject json = JSON.parseObject(s);
                // The listener check also covers replies that arrive after stopHeartTime.
                if (json.getIntValue("code") == 1 && listener != null) {
                    listener.onLiveHeatInfoListener(json.getJSONObject("data").getString("hot"));
                }
            }
        });
    }

    public interface LiveHeatInfoListener {
        void onLiveHeatInfoListener(String hot);
    }
}
