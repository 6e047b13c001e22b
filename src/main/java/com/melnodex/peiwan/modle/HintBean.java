/*
 * Base code and msg response with a fastjson parse helper; isOk is true only for code 1.
 */
package com.melnodex.peiwan.modle;

import com.alibaba.fastjson.JSON;

/**
 * 通用返回：code 为 1 表示成功
 */
public class HintBean {
    private int code;
    private String msg;

    public static HintBean get(String json) {
        // Always builds a plain HintBean, so subclass fields such as data are dropped even when
        // the JSON contains them.
        return JSON.parseObject(json, HintBean.class);
    }

    /**
     * A missing code stays 0, so it reads as failure.
     */
    public boolean isOk() { return code == 1; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
