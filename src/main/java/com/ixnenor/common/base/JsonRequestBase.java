/*
 * Base for backend replies, giving subclasses a Gson-filled code and msg, with isOk true only for
 * code 1.
 */
package com.ixnenor.common.base;

import com.google.gson.Gson;

/**
 * 接口返回的基类：code 为 1 表示成功
 */
public class JsonRequestBase {
    private int code;
    private String msg;

    public static JsonRequestBase getJsonObj(String json, Class<?> cls) {
        // cls must be this class or a subclass, such as JsonRequestDoGetWealthPage.class, or the
        // cast throws ClassCastException.
        return (JsonRequestBase) new Gson().fromJson(json, cls);
    }

    public boolean isOk() {
        return code == 1;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
