/*
 * Base for IM message wrappers: subclasses supply the parsed custom message and the conversation
 * peer.
 */
package com.melnodex.peiwan.modle.custommsg;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 一条 IM 消息：它的自定义消息和所在会话
 */
public abstract class MsgModel {
    public abstract CustomMsg getCustomMsg();

    public abstract String getConversationPeer();

    /**
     * Returns -1 when nothing was parsed, which stays distinct from text's 0.
     */
    public int getCustomMsgType() {
        return getCustomMsg() == null ? -1 : getCustomMsg().getType();
    }
}
