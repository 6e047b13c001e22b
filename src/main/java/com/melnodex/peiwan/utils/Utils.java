package com.melnodex.peiwan.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class Utils {

    /**
     * 签名证书的 SHA1（AA:BB:..），取不到时为空串
     */
    public static String sHA1(Context context) {
        return signDigest(context, "SHA1", ":");
    }

    /**
     * 签名证书的 MD5
     */
    public static String getSign(Context context) {
        return signDigest(context, "MD5", "");
    }

    private static String signDigest(Context context, String algorithm, String separator) {
        StringBuilder sb = new StringBuilder();
        try {
            byte[] cert = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            for (byte b : MessageDigest.getInstance(algorithm).digest(cert)) {
                sb.append(sb.length() > 0 ? separator : "").append(String.format("%02X", b));
            }
        } catch (Exception e) {
            return "";
        }
        return sb.toString();
    }
}
