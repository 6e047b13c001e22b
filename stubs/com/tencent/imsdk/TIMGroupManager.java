// Stand-in for the Tencent IM SDK's TIMGroupManager: joins and quits groups of the in-process IM.
package com.tencent.imsdk;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        TIMManager.getInstance().joinOrQuit(groupId, true, callBack);
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        TIMManager.getInstance().joinOrQuit(groupId, false, callBack);
    }
}
