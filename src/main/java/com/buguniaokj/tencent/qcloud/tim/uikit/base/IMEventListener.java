package com.buguniaokj.tencent.qcloud.tim.uikit.base;

/**
 * IM 事件监听，按需覆盖
 */
public abstract class IMEventListener {

    /**
     * IM 已连上
     */
    public void onConnected() {
    }
}
