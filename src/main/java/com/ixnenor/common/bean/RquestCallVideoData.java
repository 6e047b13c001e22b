/*
 * Holds one string, read and written through its getter and setter; a parsed object without that
 * key leaves it null.
 */
package com.ixnenor.common.bean;

/**
 * 视频通话请求的数据，随邀请消息发给对方
 */
public class RquestCallVideoData {
    // 双方加入的音视频频道
    private String channel_name;

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }
}
