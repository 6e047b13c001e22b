/*
 * Turns each entering user into a text banner of their nickname plus "进入房间" and queues it on
 * BannerQueueView, passing 2000 and a background color to the base class.
 */
package com.melnodex.peiwan.ui.live.view;

import android.content.Context;
import android.util.AttributeSet;

import com.http.okhttp.base.UserModel;
import com.ixnenor.common.newgift.newanim.BannerQueueView;

/**
 * 入场特效：有特效的用户进房时依次显示他的入场横幅，每条 2 秒（特效动画没有播放器，只显示横幅）
 */
public class JoinRoomAnimView extends BannerQueueView {

    public JoinRoomAnimView(Context context, AttributeSet attrs) {
        super(context, attrs, 2000, 0xCC8E44AD);
    }

    public void addItem(UserModel user) {
        enqueue(user.getUser_nickname() + " 进入房间");
    }
}
