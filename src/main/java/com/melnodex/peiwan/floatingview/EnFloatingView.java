/*
 * Floating view that inflates its own layout into itself when constructed, then lets callers fill
 * in an icon loaded by Glide from a URL and a two-line title.
 */
package com.melnodex.peiwan.floatingview;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melnodex.peiwan.R;

/**
 * 语音房间最小化后的悬浮窗：房间头像、名称和房间号（ll_name 回到房间），close 退出房间
 */
public class EnFloatingView extends FrameLayout {

    public EnFloatingView(Context context) {
        super(context);
        inflate(context, R.layout.view_en_floating, this);
    }

    public void setIconImage(String url) {
        // Uses the application context, so the image request follows the application's lifetime
        // rather than this view's activity.
        Glide.with(getContext().getApplicationContext()).load(url).into((ImageView) findViewById(R.id.iv_float_icon));
    }

    /**
     * Example: name "Room A" and id "1001" show "Room A" on the first line and "ID:1001" on the
     * second.
     */
    public void setTitle(String roomName, String roomId) {
        ((TextView) findViewById(R.id.tv_float_title)).setText(roomName + "\nID:" + roomId);
    }
}
