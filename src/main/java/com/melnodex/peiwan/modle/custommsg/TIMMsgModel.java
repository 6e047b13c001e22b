/*
 * Wraps a TIM message and decodes the bytes of its first element as JSON into a typed custom
 * message. The static TYPES table maps each type code to a CustomMsg subclass. Decoding parses
 * once as the base class to read the type, then parses again into the looked-up class. Codes
 * absent from the table fall back to the base CustomMsg, so unknown messages still expose their
 * type.
 */
package com.melnodex.peiwan.modle.custommsg;

import com.alibaba.fastjson.JSON;
import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;
import com.melnodex.peiwan.modle.*;
import com.tencent.imsdk.TIMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * TIM 消息：按自定义元素里的 type 解析成对应的 CustomMsg 子类
 */
public class TIMMsgModel extends MsgModel {
    /**
     * Filled once in the static block and only read afterwards; several codes can share one class.
     */
    private static final Map<Integer, Class<? extends CustomMsg>> TYPES = new HashMap<>();

    static {
        // 60 自己下麦、61 抱下麦与上麦同一个类
        TYPES.put(0, CustomMsgText.class);
        TYPES.put(1, CustomSendGiftMsg.class);
        TYPES.put(2, CustomMsgImage.class);
        TYPES.put(4, CustomShutUpMsg.class);
        TYPES.put(5, CustomJoinRoomMsg.class);
        TYPES.put(6, CustomUserLeaveRoomMsg.class);
        TYPES.put(7, CustomMsgCreaterLeaveRoom.class);
        TYPES.put(8, CustomToushiMsg.class);
        TYPES.put(47, CustomUpdateRoomDetail.class);
        TYPES.put(54, CustomRequestLinkMsg.class);
        TYPES.put(55, CustomCancelRequestLinkMsg.class);
        TYPES.put(57, CustomManagerOtherMic.class);
        TYPES.put(59, CustomUpMic.class);
        TYPES.put(60, CustomUpMic.class);
        TYPES.put(61, CustomManagerOtherMic.class);
        TYPES.put(62, CustomWheatStatusMsg.class);
        TYPES.put(63, CustomKickUserMsg.class);
        TYPES.put(64, CustomSetAdminMsg.class);
        TYPES.put(65, CustomShutUpVoiceMsg.class);
        TYPES.put(66, CustomEmojMsg.class);
        TYPES.put(70, CustomAtUserMsg.class);
        TYPES.put(76, CustomMsgChangeRoomType.class);
        TYPES.put(77, CustomMsgCloseOpenRoomCharm.class);
        TYPES.put(90, CustomMsgGameDraw.class);
        TYPES.put(92, CustomClearRankMsg.class);
        TYPES.put(80, CustomMsgVideoCall.class);
        TYPES.put(81, CustomMsgVideoCallEnd.class);
    }

    private final TIMMessage message;
    private CustomMsg customMsg;

    public TIMMsgModel(TIMMessage message) {
        this.message = message;
        // A message with no elements or no data leaves customMsg null, so getCustomMsgType reports
        // -1. Only element 0 is read.
        if (message.getElementCount() > 0 && message.getElement(0).getData() != null) {
            byte[] data = message.getElement(0).getData();
            // The first pass reads only the type. For example, data with type 81 looks up
            // CustomMsgVideoCallEnd, and the second pass fills its msg and extra.
            Class<? extends CustomMsg> cls = TYPES.get(JSON.<CustomMsg>parseObject(data, CustomMsg.class).getType());
            customMsg = JSON.parseObject(data, cls == null ? CustomMsg.class : cls);
        }
    }

    @Override
    public CustomMsg getCustomMsg() {
        return customMsg;
    }

    @Override
    public String getConversationPeer() {
        // Returns null when the message has no conversation.
        return message.getConversation() == null ? null : message.getConversation().getPeer();
    }
}
