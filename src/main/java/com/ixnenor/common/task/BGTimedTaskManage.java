/*
 * Runs a callback again and again on the main thread at a fixed interval until stopped, by having
 * one Runnable repost itself after each run. The interval is read at each repost, so setTime takes
 * effect from the next tick.
 */
package com.ixnenor.common.task;

import android.os.Handler;
import android.os.Looper;

/**
 * 定时任务：在主线程每隔设定的时间执行一次 onRunTask，直到 stopRunnable
 */
public class BGTimedTaskManage {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BGTimeTaskRunnable timeTaskRunnable;
    // 间隔（毫秒），未设置或设置为 0 时为一秒
    private long time = 1000;

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (timeTaskRunnable != null) {
                timeTaskRunnable.onRunTask();
            }
            // Reposts itself even when no task is set, so the loop keeps ticking until
            // stopRunnable removes it.
            handler.postDelayed(this, time);
        }
    };

    public void setTimeTaskRunnable(BGTimeTaskRunnable timeTaskRunnable) {
        this.timeTaskRunnable = timeTaskRunnable;
    }

    public void setTime(long time) {
        // Negative values are ignored too, keeping the previous interval.
        if (time > 0) {
            this.time = time;
        }
    }

    /**
     * @param isRunNow 立即执行第一次，否则先等一个间隔
     */
    public void startRunnable(boolean isRunNow) {
        // Clearing any pending post first keeps a second start from running two loops at once.
        stopRunnable();
        handler.postDelayed(runnable, isRunNow ? 0 : time);
    }

    public void stopRunnable() {
        handler.removeCallbacks(runnable);
    }

    public interface BGTimeTaskRunnable {
        void onRunTask();
    }
}
