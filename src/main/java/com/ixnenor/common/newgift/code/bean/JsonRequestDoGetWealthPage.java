/*
 * Adds two balance strings, coin and friend_coin, to the code and msg of JsonRequestBase.
 */
package com.ixnenor.common.newgift.code.bean;

import com.ixnenor.common.base.JsonRequestBase;

/**
 * 财富页：金币与友币余额
 */
public class JsonRequestDoGetWealthPage extends JsonRequestBase {
    private String coin;
    private String friend_coin;

    public String getCoin() {
        return coin;
    }

    public String getFriend_coin() {
        return friend_coin;
    }
}
