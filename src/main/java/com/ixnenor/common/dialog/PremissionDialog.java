/*
 * Permission explanation dialog built on YouXinStyleTextDialog with fixed cancel and authorize
 * labels. setConfimClickListener adapts a one-method listener to the parent's two-method interface
 * and ignores cancel.
 */
package com.ixnenor.common.dialog;

import android.content.Context;

/**
 * 权限说明弹窗：取消，或去授权（ConfimClickListener）
 */
public class PremissionDialog extends YouXinStyleTextDialog {

    public PremissionDialog(Context context, String message) {
        super(context);
        setContent(message, "取消", "去授权");
    }

    public void setConfimClickListener(ConfimClickListener listener) {
        // Must be called before either button is pressed, because the parent calls its listener
        // without a null check.
        setSelectItemListener(new SelectItemListener() {
            @Override
            public void onConfimClickListener() {
                listener.onConfimClickListener();
            }

            @Override
            public void onCancleClickListener() {
            }
        });
    }

    public interface ConfimClickListener {
        void onConfimClickListener();
    }
}
