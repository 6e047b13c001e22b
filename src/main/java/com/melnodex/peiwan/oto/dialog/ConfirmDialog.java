/*
 * Confirmation dialog with a title, content and two buttons whose setters chain. Each setter also
 * makes its view visible, so parts never set keep the layout's default visibility. Clicking either
 * button closes the dialog, then reports which side was pressed if a callback was set.
 */
package com.melnodex.peiwan.oto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.melnodex.peiwan.R;

/**
 * 确认弹窗：标题、内容、左右按钮（设了文字才显示）
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private ConfirmDialogCallback callback;

    public ConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        findViewById(R.id.confirm_left).setOnClickListener(this);
        findViewById(R.id.confirm_right).setOnClickListener(this);
    }

    /**
     * Shared by the four setters: writes the text, shows the view and returns this for chaining.
     */
    private ConfirmDialog text(int id, String text) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        return text(R.id.confirm_title, title);
    }

    public ConfirmDialog setContent(String content) {
        return text(R.id.confirm_content, content);
    }

    public ConfirmDialog setLeftButton(String text) {
        return text(R.id.confirm_left, text);
    }

    public ConfirmDialog setRightButton(String text) {
        return text(R.id.confirm_right, text);
    }

    /**
     * 语音房间的深色样式
     */
    public ConfirmDialog setLiveRoomType() {
        // Recolors only the root background and the title and content text; the buttons keep the
        // colors the layout gives them.
        findViewById(R.id.confirm_root).setBackgroundColor(0xFF2D2544);
        ((TextView) findViewById(R.id.confirm_title)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.confirm_content)).setTextColor(Color.WHITE);
        return this;
    }

    public ConfirmDialog setCallback(ConfirmDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before the callback check, so both buttons close the dialog even when
        // no callback is set.
        dismiss();
        if (callback == null) {
            return;
        }
        // Any click that is not on the right button counts as left.
        if (v.getId() == R.id.confirm_right) {
            callback.onClickRight();
        } else {
            callback.onClickLeft();
        }
    }

    public interface ConfirmDialogCallback {
        void onClickRight();

        void onClickLeft();
    }
}
