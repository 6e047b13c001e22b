/*
 * Builds an explicit Intent from the application context and a fully qualified class name, then
 * starts it through ActivityUtils. A renamed activity therefore fails only at run time.
 */
package com.ixnenor.common.base;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

/**
 * 公共模块跳转 app 的页面（按类名，公共模块不依赖 app）
 */
public class ARIntentCommon {

    public static void jumpRechange() {
        ActivityUtils.startActivity(new Intent().setClassName(Utils.getApp(), "com.melnodex.peiwan.ui.RechargeActivity"));
    }
}
