/*
 * Holds one gift-count option as the backend's string sum; it has no setter, so only a JSON parser
 * fills it.
 */
package com.http.okhttp.bean;

/**
 * 礼物数量选项
 */
public class GiftCountBean {
    private String sum;

    public String getSum() {
        return sum;
    }
}
