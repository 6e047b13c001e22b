/*
 * Initializes the IM SDK, then tells each waiting listener once that it is connected. Notices are
 * posted to the main thread. Listeners added before init wait in the list, and those added
 * afterwards are notified as soon as they are added.
 */
package com.buguniaokj.tencent.qcloud.tim.uikit;

import android.os.Handler;
import android.os.Looper;

import com.buguniaokj.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * IM 界面库入口：初始化 IM，并把连接事件告诉监听者
 */
public class TUIKit {
    private static final List<IMEventListener> listeners = new ArrayList<>();
    private static boolean connected;

    /**
     * 初始化 IM（重新开始：未登录、无消息监听），连上后通知 onConnected
     */
    public static void init() {
        TIMManager.getInstance().init();
        connected = true;
        notifyConnected();
    }

    /**
     * 已连上时立即通知（在主线程），每个监听者只通知一次
     */
    public static void addIMEventListener(IMEventListener listener) {
        listeners.add(listener);
        if (connected) {
            notifyConnected();
        }
    }

    private static void notifyConnected() {
        for (final IMEventListener listener : listeners) {
            new Handler(Looper.getMainLooper()).post(listener::onConnected);
        }
        // Emptying the list after posting keeps a listener from being notified again by a later
        // init or add.
        listeners.clear();
    }
}
