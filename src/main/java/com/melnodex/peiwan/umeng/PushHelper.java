/*
 * Registers the device with Umeng push only once the consent flag in UmengPreferences is set;
 * before consent init returns without registering, so it has to be called again after the user
 * agrees. On success the device token is logged under the tag "umeng_push".
 */
package com.melnodex.peiwan.umeng;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.message.PushAgent;

/**
 * 友盟推送初始化（须先同意隐私协议）
 */
public class PushHelper {

    public static void init(Context context) {
        if (!UmengPreferences.getInstance(context).hasAgreePrivacyAgreement()) {
            return;
        }
        PushAgent.getInstance(context).register(new PushAgent.RegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.iTag("umeng_push", "deviceToken: " + deviceToken);
            }
        });
    }
}
