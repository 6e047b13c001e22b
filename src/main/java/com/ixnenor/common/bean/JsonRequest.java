/*
 * Parses any backend reply into just its code and msg with Gson; the reply's other fields are
 * ignored.
 */
package com.ixnenor.common.bean;

import com.google.gson.Gson;

public class JsonRequest {
    private int code;
    private String msg;

    public static JsonRequest getJsonObj(String json) {
        return new Gson().fromJson(json, JsonRequest.class);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
