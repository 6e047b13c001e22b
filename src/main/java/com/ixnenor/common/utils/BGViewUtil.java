/*
 * Small view helpers: pad a view below the status bar, fade a view in or out, and load a user
 * icon.
 */
package com.ixnenor.common.utils;

import android.view.View;
import android.widget.ImageView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class BGViewUtil {

    /**
     * 沉浸式状态栏下，内容让出状态栏的高度
     */
    public static void initTransP(View view) {
        // Adds to the existing top padding, so calling it twice on the same view pads it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + QMUIStatusBarHelper.getStatusbarHeight(view.getContext()),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 渐显 / 渐隐
     */
    public static void alpha(View view, boolean show) {
        if (show) view.setVisibility(View.VISIBLE);
        // A fade-out ends in GONE, so the view stops taking layout space; a fade-in is made
        // VISIBLE first so the animation can be seen.
        view.animate().alpha(show ? 1f : 0f).setDuration(300)
                .withEndAction(() -> view.setVisibility(show ? View.VISIBLE : View.GONE)).start();
    }

    public static void loadUserIcon(String url, ImageView view) {
        GlideUtils.loadImgToView(url, view);
    }
}
