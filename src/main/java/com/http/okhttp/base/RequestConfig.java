/*
 * Forwards to ConfigModel.getInitData, so it shares that cache and never returns null.
 */
package com.http.okhttp.base;

/**
 * 请求得到的配置
 */
public class RequestConfig {
    public static ConfigModel getConfigObj() {
        return ConfigModel.getInitData();
    }
}
