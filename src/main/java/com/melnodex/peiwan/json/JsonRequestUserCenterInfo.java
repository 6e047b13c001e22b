/*
 * Minimal code and msg response, parsed with a new Gson on each call.
 */
package com.melnodex.peiwan.json;

import com.google.gson.Gson;

/**
 * 通用返回：code 为 1 表示成功，msg 为提示信息
 */
public class JsonRequestUserCenterInfo {
    private int code;
    private String msg;

    public static JsonRequestUserCenterInfo getJsonObj(String json) {
        // When code is missing from the JSON it stays 0, so the result does not read as success,
        // which is 1.
        return new Gson().fromJson(json, JsonRequestUserCenterInfo.class);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
