// Stand-in for the Tencent IM SDK's TIMConversation: one user's conversation with a peer (a user or
// a group) and its messages, kept by the in-process TIMManager.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    void add(TIMMessage msg) {
        msg.conversation = this;
        messages.add(msg);
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        TIMManager.getInstance().send(type, peer, msg, callBack);
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public TIMMessage getLastMsg() {
        synchronized (TIMManager.getInstance()) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }
}
