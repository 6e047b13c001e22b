/*
 * Config response whose data is a ConfigModel; getJsonObj parses JSON through the inherited
 * helper.
 */
package com.melnodex.peiwan.json;

import com.http.okhttp.base.ConfigModel;
import com.ixnenor.common.base.JsonRequestBase;

/**
 * 配置接口的返回
 */
public class JsonRequestConfig extends JsonRequestBase {

    private ConfigModel data;

    public static JsonRequestConfig getJsonObj(String json) {
        // The cast is needed because the inherited helper returns a wider type than this class.
        return (JsonRequestConfig) getJsonObj(json, JsonRequestConfig.class);
    }

    public ConfigModel getData() {
        return data;
    }
}
