/*
 * Carries one IM message to EventBus subscribers; the application's IM listener posts one per
 * received message, with isReadLocal false.
 */
package com.melnodex.peiwan.event;

import com.melnodex.peiwan.modle.custommsg.MsgModel;

/**
 * IM 收到的新消息
 */
public class EImOnNewMessages {
    public MsgModel msg;
    public boolean isReadLocal;

    public EImOnNewMessages(MsgModel msg, boolean isReadLocal) {
        this.msg = msg;
        this.isReadLocal = isReadLocal;
    }
}
