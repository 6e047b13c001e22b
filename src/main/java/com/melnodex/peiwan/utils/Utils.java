package com.melnodex.peiwan.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.http.okhttp.api.Api;

public class Utils {

    public static void loadHttpImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadHttpImg(String url, ImageView imageView) {
        loadHttpImg(imageView.getContext(), url, imageView);
    }

    /**
     * 后台给的相对路径补上图片地址（后台地址）
     */
    public static String getCompleteImgUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        return Api.getBaseUrl() + path;
    }
}
