package com.melnodex.peiwan.json;

import com.google.gson.Gson;
import com.http.okhttp.base.ConfigModel;

/**
 * 配置接口的返回
 */
public class JsonRequestConfig {

    private int code;
    private String msg;
    private ConfigModel data;

    public static JsonRequestConfig getJsonObj(String json) {
        return new Gson().fromJson(json, JsonRequestConfig.class);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ConfigModel getData() {
        return data;
    }
}
