// Stand-in for the Tencent IM SDK's TIMMessage: its elements, and once sent or received, its sender
// and the conversation it is in.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    final List<TIMCustomElem> elements = new ArrayList<>();
    String sender;
    TIMConversation conversation;

    /** 0 when added. */
    public int addElement(TIMCustomElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMCustomElem getElement(int i) {
        return elements.get(i);
    }

    public String getSender() {
        return sender;
    }

    public TIMConversation getConversation() {
        return conversation;
    }
}
