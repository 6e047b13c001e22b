package com.ixnenor.common.newgift.json;

/**
 * 送礼结果（送礼接口返回的 data）
 */
public class LiveGiftToBean {
}
