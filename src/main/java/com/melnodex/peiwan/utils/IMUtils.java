/*
 * Asks the Tencent IM group manager to leave the given group, reporting the outcome through the
 * caller's callback.
 */
package com.melnodex.peiwan.utils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;

public class IMUtils {

    /**
     * 退出 IM 群组
     */
    public static void quitGroup(String groupId, TIMCallBack callBack) {
        TIMGroupManager.getInstance().quitGroup(groupId, callBack);
    }
}
