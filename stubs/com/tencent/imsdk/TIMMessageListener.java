// Stand-in for the Tencent IM SDK's TIMMessageListener: told of the messages that arrive for the
// logged-in user.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
