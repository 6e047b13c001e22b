/*
 * Fieldless message: type code 7 alone tells receivers that the room owner left.
 */
package com.melnodex.peiwan.modle.custommsg;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 房主离开房间
 */
public class CustomMsgCreaterLeaveRoom extends CustomMsg {
    public CustomMsgCreaterLeaveRoom() {
        setType(7);
    }
}
