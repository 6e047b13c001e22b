/*
 * Wraps Glide image loading into an ImageView, tied to the view's context, with a variant that
 * does nothing for a null or empty URL.
 */
package com.ixnenor.common.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class GlideUtils {

    public static void loadImgToView(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    /**
     * 地址为空时不加载，保留原图
     */
    public static void loadImgToViewNoEmpty(String url, ImageView view) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        loadImgToView(url, view);
    }
}
