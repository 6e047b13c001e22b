/*
 * Queues gift and vehicle events as text banners on BannerQueueView, passing 3000 and a background
 * color, centered at text size 24. startSvgaHandel and stopSvgaHandel only delegate to the base
 * class's start and stop.
 */
package com.melnodex.peiwan.ui.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.ixnenor.common.newgift.newanim.BannerQueueView;
import com.melnodex.peiwan.modle.CustomJoinRoomMsg;
import com.melnodex.peiwan.modle.CustomSendGiftMsg;

/**
 * 礼物、座驾动画的队列，每个 3 秒（没有 SVGA 播放器：显示它的文字）
 */
public class VoiceRoomSvgaView extends BannerQueueView {

    public VoiceRoomSvgaView(Context context, AttributeSet attrs) {
        super(context, attrs, 3000, 0x99000000);
        setGravity(Gravity.CENTER);
        setTextSize(24);
    }

    public void startSvgaHandel() {
        start();
    }

    public void stopSvgaHandel() {
        stop();
    }

    public void addSvgaGiftMsg(CustomSendGiftMsg msg) {
        // The message's own text wins; without it, a missing gift name gives "座驾驾到", otherwise
        // "<sender> 送出 <gift>".
        enqueue(msg.getText() != null ? msg.getText() : msg.getGift_name() == null ? "座驾驾到"
                : msg.getSender().getUser_nickname() + " 送出 " + msg.getGift_name());
    }

    public void addSvgaGiftMsg(CustomJoinRoomMsg msg) {
        // Join messages show the sender's nickname followed by their car name.
        enqueue(msg.getSender().getUser_nickname() + " " + msg.getSender().getCar_name());
    }
}
