/*
 * Keeps the privacy-consent flag in the private "umeng" SharedPreferences file, reached through
 * one lazily created instance per process.
 */
package com.melnodex.peiwan.umeng;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 友盟：是否已同意隐私协议
 */
public class UmengPreferences {

    private static UmengPreferences instance;
    private final SharedPreferences sp;

    private UmengPreferences(Context context) {
        // Application context keeps the long-lived instance from holding on to whatever activity
        // first called getInstance.
        sp = context.getApplicationContext().getSharedPreferences("umeng", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so racing first calls still build one instance; the context passed on later
     * calls is ignored.
     */
    public static synchronized UmengPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new UmengPreferences(context);
        }
        return instance;
    }

    public void setAgreePrivacyAgreement(boolean agree) {
        // apply writes to disk in the background, but hasAgreePrivacyAgreement sees the new value
        // at once.
        sp.edit().putBoolean("agree_privacy", agree).apply();
    }

    public boolean hasAgreePrivacyAgreement() {
        return sp.getBoolean("agree_privacy", false);
    }
}
