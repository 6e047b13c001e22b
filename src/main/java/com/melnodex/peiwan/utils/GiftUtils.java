/*
 * Copies a gift message's sender name and avatar, recipient name, gift id, name, image and count
 * into a new GiftAnimationModel for the gift banner.
 */
package com.melnodex.peiwan.utils;

import com.ixnenor.common.newgift.newanim.anim.model.GiftAnimationModel;
import com.melnodex.peiwan.modle.CustomSendGiftMsg;

public class GiftUtils {

    /**
     * 送礼消息转成礼物横幅动画
     */
    public static GiftAnimationModel getGiftModel(CustomSendGiftMsg msg) {
        GiftAnimationModel model = new GiftAnimationModel();
        // Sender and recipient may be null; their fields are then left unset while the gift fields
        // are still copied.
        if (msg.getSender() != null) {
            model.setSendUserName(msg.getSender().getUser_nickname());
            model.setSendUserAvatar(msg.getSender().getAvatar());
        }
        if (msg.getUser() != null) {
            model.setToUserName(msg.getUser().getUser_nickname());
        }
        model.setGiftId(msg.getGift_id());
        model.setGiftName(msg.getGift_name());
        model.setGiftImg(msg.getGift_img());
        model.setGiftCount(msg.getNum());
        return model;
    }
}
