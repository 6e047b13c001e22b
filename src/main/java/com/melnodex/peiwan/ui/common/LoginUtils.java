/*
 * Joins the all-users IM group whose id comes from the app's init config. The outcome is only
 * logged, so callers get no success or failure signal.
 */
package com.melnodex.peiwan.ui.common;

import android.util.Log;

import com.http.okhttp.base.ConfigModel;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;

public class LoginUtils {

    /**
     * 加入全体用户的大群
     */
    public static void doJoinGroupBig() {
        // The empty string is the message sent with the join request.
        TIMGroupManager.getInstance().applyJoinGroup(ConfigModel.getInitData().getGroup_id(), "", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.e("直播聊天", "joinGroupBig err code = " + i + ", desc = " + s);
            }

            @Override
            public void onSuccess() {
                Log.i("直播聊天", "joinGroupBig success");
            }
        });
    }
}
