/*
 * Gift banner built on BannerQueueView with a 3000 ms slot per line and a translucent pink
 * background. startHandel and stopHandel forward to start and stop, and addGift formats one model
 * into a queued line.
 */
package com.ixnenor.common.newgift.newanim;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnenor.common.newgift.newanim.anim.model.GiftAnimationModel;

/**
 * 送礼横幅：依次显示"谁 送给 谁 礼物 x 个"，每条 3 秒
 */
public class GiftNewContentView extends BannerQueueView {

    public GiftNewContentView(Context context, AttributeSet attrs) {
        super(context, attrs, 3000, 0xCCE91E63);
    }

    public void startHandel() {
        start();
    }

    public void stopHandel() {
        stop();
    }

    public void addGift(GiftAnimationModel model) {
        // The model Ann, Bo, Rose, 3 gives "Ann 送给 Bo Rose x3"; a null name prints as "null".
        enqueue(model.getSendUserName() + " 送给 " + model.getToUserName() + " " + model.getGiftName() + " x" + model.getGiftCount());
    }
}
