package com.ixnenor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.common.R;

/**
 * 权限说明弹窗：取消关闭，去授权回调 ConfimClickListener
 */
public class PremissionDialog extends Dialog {
    private ConfimClickListener confimClickListener;

    public PremissionDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.dialog_youxin_text);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(message);
        findViewById(R.id.tv_dialog_left).setOnClickListener(v -> dismiss());
        TextView confirm = findViewById(R.id.tv_dialog_right);
        confirm.setText("去授权");
        confirm.setOnClickListener(v -> {
            dismiss();
            if (confimClickListener != null) {
                confimClickListener.onConfimClickListener();
            }
        });
    }

    public void setConfimClickListener(ConfimClickListener confimClickListener) {
        this.confimClickListener = confimClickListener;
    }

    public interface ConfimClickListener {
        void onConfimClickListener();
    }
}
