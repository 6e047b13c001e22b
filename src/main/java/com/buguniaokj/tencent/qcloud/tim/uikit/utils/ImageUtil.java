/*
 * Reads an image's width and height from the file a Uri resolves to, using the utilcode helpers.
 */
package com.buguniaokj.tencent.qcloud.tim.uikit.utils;

import android.net.Uri;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.UriUtils;

public class ImageUtil {

    /**
     * 图片的宽高 {width, height}，读不到为 0
     */
    public static int[] getImageSize(Uri uri) {
        return ImageUtils.getSize(UriUtils.uri2File(uri));
    }
}
