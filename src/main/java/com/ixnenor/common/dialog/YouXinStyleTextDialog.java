package com.ixnenor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.common.R;

/**
 * 提示文字加左右两个按钮的弹窗：右边确认，左边取消，点后关闭
 */
public class YouXinStyleTextDialog extends Dialog {
    private SelectItemListener selectItemListener;

    public YouXinStyleTextDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_youxin_text);
        findViewById(R.id.tv_dialog_left).setOnClickListener(v -> {
            dismiss();
            if (selectItemListener != null) {
                selectItemListener.onCancleClickListener();
            }
        });
        findViewById(R.id.tv_dialog_right).setOnClickListener(v -> {
            dismiss();
            if (selectItemListener != null) {
                selectItemListener.onConfimClickListener();
            }
        });
    }

    public void setContent(String content, String leftText, String rightText) {
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        ((TextView) findViewById(R.id.tv_dialog_left)).setText(leftText);
        ((TextView) findViewById(R.id.tv_dialog_right)).setText(rightText);
    }

    public void setSelectItemListener(SelectItemListener selectItemListener) {
        this.selectItemListener = selectItemListener;
    }

    public interface SelectItemListener {
        void onConfimClickListener();

        void onCancleClickListener();
    }
}
