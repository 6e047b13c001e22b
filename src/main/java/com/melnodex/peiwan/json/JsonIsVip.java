/*
 * Read-only response whose data carries the VIP flag as a string; with no setters, the fields are
 * only filled from outside this code.
 */
package com.melnodex.peiwan.json;

import com.ixnenor.common.base.JsonRequestBase;

/**
 * 当前用户是否 VIP
 */
public class JsonIsVip extends JsonRequestBase {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String is_vip;

        public String getIs_vip() { return is_vip; }
    }
}
