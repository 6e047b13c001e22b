/*
 * AlertDialog showing a message with two buttons whose clicks go to one SelectItemListener: the
 * negative button reports cancel and the positive button reports confirm.
 */
package com.ixnenor.common.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示文字加左右两个按钮的弹窗：右边确认，左边取消，点后关闭
 */
public class YouXinStyleTextDialog extends AlertDialog {
    private SelectItemListener selectItemListener;

    public YouXinStyleTextDialog(Context context) {
        super(context);
    }

    public void setContent(String content, String leftText, String rightText) {
        setMessage(content);
        // The lambdas read the field at click time, so the listener may be set after setContent.
        // It must be set before a click, though, or the click throws NullPointerException.
        setButton(BUTTON_NEGATIVE, leftText, (dialog, which) -> selectItemListener.onCancleClickListener());
        setButton(BUTTON_POSITIVE, rightText, (dialog, which) -> selectItemListener.onConfimClickListener());
    }

    public void setSelectItemListener(SelectItemListener selectItemListener) {
        this.selectItemListener = selectItemListener;
    }

    public interface SelectItemListener {
        void onConfimClickListener();

        void onCancleClickListener();
    }
}
