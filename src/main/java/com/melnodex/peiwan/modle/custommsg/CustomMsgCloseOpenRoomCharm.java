/*
 * Carries no fields: the message's type code 77 alone signals the charm toggle.
 */
package com.melnodex.peiwan.modle.custommsg;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 开启/关闭魅力值
 */
public class CustomMsgCloseOpenRoomCharm extends CustomMsg {
    public CustomMsgCloseOpenRoomCharm() {
        setType(77);
    }
}
