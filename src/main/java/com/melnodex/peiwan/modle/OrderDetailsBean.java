/*
 * Wrapper whose only field, data, holds the order info; it has no setters.
 */
package com.melnodex.peiwan.modle;

/**
 * 订单详情
 */
public class OrderDetailsBean {
    private OrderInfoBean data;

    public OrderInfoBean getData() {
        return data;
    }
}
