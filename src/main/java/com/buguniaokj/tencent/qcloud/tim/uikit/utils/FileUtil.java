/*
 * Resolves a Uri to an absolute local file path through UriUtils.uri2File, returning null when no
 * file is obtained.
 */
package com.buguniaokj.tencent.qcloud.tim.uikit.utils;

import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

public class FileUtil {

    /**
     * Uri 对应的本地文件路径（content Uri 必要时先复制到缓存），取不到为 null
     */
    public static String getPathFromUri(Uri uri) {
        File file = UriUtils.uri2File(uri);
        return file == null ? null : file.getAbsolutePath();
    }
}
