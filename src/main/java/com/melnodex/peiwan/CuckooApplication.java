/*
 * Holds the process-wide Application instance and two app-wide jobs. The first starts the IM
 * layer, which forwards every incoming message onto EventBus. The second is a once-a-second live
 * host timer that posts the elapsed time as text. getInstances returns null until onCreate has
 * run. The timer's state is liveTiming and liveStartTime, set by startLiveTimer and cleared by
 * stopLiveTimer.
 */
package com.melnodex.peiwan;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.blankj.utilcode.util.Utils;
import com.buguniaokj.tencent.qcloud.tim.uikit.TUIKit;
import com.http.okhttp.base.SaveData;
import com.melnodex.peiwan.event.EImOnNewMessages;
import com.melnodex.peiwan.event.LiveHostTimerEvent;
import com.melnodex.peiwan.modle.custommsg.TIMMsgModel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public class CuckooApplication extends Application {

    private static CuckooApplication instances;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long liveStartTime;
    private boolean liveTiming;

    // 主播计时：每秒发出已开播时长
    private final Runnable liveTimer = new Runnable() {
        @Override
        public void run() {
            // Whole seconds since the start, on a clock that keeps counting during sleep; e.g.
            // 3725 s gives 3725/3600 = 1, 3725/60 % 60 = 2 and 3725 % 60 = 5, shown as 01:02:05.
            long s = (SystemClock.elapsedRealtime() - liveStartTime) / 1000;
            EventBus.getDefault().post(new LiveHostTimerEvent(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)));
            handler.postDelayed(this, 1000);
        }
    };

    public static CuckooApplication getInstances() {
        return instances;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instances = this;
        Utils.init(this);
    }

    /**
     * 初始化 IM（连上后 TUIKit 通知 onConnected），已登录时登录 IM
     */
    public void initTimSDK() {
        TUIKit.init();
        // 收到的 IM 消息交给应用（房间等页面订阅 EImOnNewMessages）
        TIMManager.getInstance().addMessageListener(msgs -> {
            for (TIMMessage msg : msgs) {
                EventBus.getDefault().post(new EImOnNewMessages(new TIMMsgModel(msg), false));
            }
            // Returning false does not consume the messages, so other registered listeners still
            // receive them.
            return false;
        });
        SaveData user = SaveData.getInstance();
        // Only a logged-in user is logged into IM here, with no callback for the result.
        if (user.isIsLogin()) {
            TIMManager.getInstance().login(user.getId(), user.getUserSig(), null);
        }
    }

    /**
     * 已在计时（从悬浮窗回到房间）时继续计时
     */
    public void startLiveTimer() {
        // A repeat call while timing keeps the original start time, so the shown duration does not
        // reset.
        if (!liveTiming) {
            liveTiming = true;
            liveStartTime = SystemClock.elapsedRealtime();
            // The first tick comes one second after the start, showing 00:00:01.
            handler.postDelayed(liveTimer, 1000);
        }
    }

    public void stopLiveTimer() {
        liveTiming = false;
        // Clearing the flag lets the next start take a fresh start time.
        handler.removeCallbacks(liveTimer);
    }

    /**
     * 通话计时：本应用没有开始通话计时的页面，这里没有要停的计时
     */
    public void stopCallTimer() {
    }
}
