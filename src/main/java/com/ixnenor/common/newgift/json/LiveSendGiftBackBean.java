/*
 * Read-only reply holder with code, msg and a LiveGiftToBean data field; it has no setters, so
 * JSON parsing fills it.
 */
package com.ixnenor.common.newgift.json;

/**
 * 送礼接口的返回
 */
public class LiveSendGiftBackBean {
    private int code;
    private String msg;
    private LiveGiftToBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LiveGiftToBean getData() {
        return data;
    }
}
