/*
 * Holds one app status number in a single shared instance; it lives only in memory, so every new
 * process starts again at -1.
 */
package com.melnodex.peiwan.utils;

/**
 * 应用状态：启动页设置为 2；进程被回收后重建时仍是 -1，页面据此回到启动页
 */
public class RestartUtils {
    private static final RestartUtils instance = new RestartUtils();
    private int appStatus = -1;

    public static RestartUtils getInstance() {
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
