/*
 * Small shared helpers: hex digests of the app's first signing certificate, Glide loading of a url
 * into an ImageView, and completion of relative image paths with the API base url.
 */
package com.melnodex.peiwan.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.http.okhttp.api.Api;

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

    /**
     * Hashes the first certificate's bytes with the named algorithm and writes each byte as two
     * uppercase hex digits; bytes 0x0A, 0xFF with ":" give "0A:FF". Any exception returns ""
     * rather than a partial string.
     */
    private static String signDigest(Context context, String algorithm, String separator) {
        StringBuilder sb = new StringBuilder();
        try {
            byte[] cert = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            for (byte b : MessageDigest.getInstance(algorithm).digest(cert)) {
                // The builder is empty only before the first byte, so the separator goes between
                // bytes and never in front.
                sb.append(sb.length() > 0 ? separator : "").append(String.format("%02X", b));
            }
        } catch (Exception e) {
            return "";
        }
        return sb.toString();
    }

    public static void loadHttpImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadHttpImg(String url, ImageView imageView) {
        // Takes the context from the ImageView itself, for callers that have no other context at
        // hand.
        loadHttpImg(imageView.getContext(), url, imageView);
    }

    /**
     * 后台给的相对路径补上图片地址（后台地址）
     */
    public static String getCompleteImgUrl(String path) {
        // Null, empty, or already absolute paths (anything starting with "http", https included)
        // come back unchanged.
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        // Plain concatenation, no slash added, so the path and base url must already fit together.
        return Api.getBaseUrl() + path;
    }
}
