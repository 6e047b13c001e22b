/*
 * Thin static wrapper that passes the IM user id, signature and callback straight to the Tencent
 * IM singleton's login.
 */
package com.melnodex.peiwan.helper;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

public class TxLogin {

    /**
     * 登录腾讯 IM
     */
    public static void loginIm(String userId, String userSig, TIMCallBack callBack) {
        TIMManager.getInstance().login(userId, userSig, callBack);
    }
}
