/*
 * Wraps call-control and arbitrary payloads as JSON bytes in a Tencent IM custom element and sends
 * them to one user (C2C) or to a group. The two video-call helpers build fixed-text message
 * objects and hand the SDK result straight to the caller's callback. The generic senders serialize
 * any object, log the outcome, and, for C2C only, forward it to an optional listener. No state is
 * kept between calls.
 */
package com.melnodex.peiwan.utils.im;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixnenor.common.bean.RquestCallVideoData;
import com.melnodex.peiwan.modle.custommsg.CustomMsgVideoCall;
import com.melnodex.peiwan.modle.custommsg.CustomMsgVideoCallEnd;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

/**
 * Function:IM工具类
 */

public class IMHelp {


    /**
     * IM 发起视频通话消息
     */
    public static void sendVideoCallMsg(RquestCallVideoData videoData, String peer, int call_type, final TIMValueCallBack<TIMMessage> callBack) {
        // The invite payload carries videoData and call_type, with fixed text in msg and extra.
        CustomMsgVideoCall customMsgVideoCall = new CustomMsgVideoCall();
        customMsgVideoCall.setCallInfo(videoData);
        customMsgVideoCall.setCall_type(call_type);
        customMsgVideoCall.setMsg("我发送视频通话请求");
        customMsgVideoCall.setExtra("[通话消息]");

        final TIMMessage message = new TIMMessage();

        // fastjson turns the whole payload object into the element's byte body, so the receiver
        // has to parse the same JSON shape.
        byte[] data = JSON.toJSONBytes(customMsgVideoCall);
        TIMCustomElem customElem = new TIMCustomElem();
        customElem.setData(data);

        message.addElement(customElem);

        // The one-to-one conversation is keyed by peer, and callBack gets the SDK's send result
        // unchanged.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer);
        conversation.sendMessage(message, callBack);
    }


    /**
     * IM 挂断视频通话消息
     */
    public static void sendEndVideoCallMsg(String peer, final TIMValueCallBack<TIMMessage> callBack) {
        Log.e("IMHelp", "sendEndVideoCallMsg");
        // Unlike the invite, this payload carries no call data or call type, only the fixed text
        // fields.
        CustomMsgVideoCallEnd customMsgVideoCall = new CustomMsgVideoCallEnd();
        customMsgVideoCall.setMsg("我挂断视频通话请求");
        customMsgVideoCall.setExtra("[通话消息]");
        final TIMMessage message = new TIMMessage();

        byte[] data = JSON.toJSONBytes(customMsgVideoCall);
        TIMCustomElem customElem = new TIMCustomElem();
        customElem.setData(data);

        message.addElement(customElem);

        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer);
        conversation.sendMessage(message, callBack);
    }

    /**
     * 发送群组自定义消息
     */
    public static void sendIM(Object msg, String userid) {
        // The text is serialized once and captured by the callback, so onSuccess logs exactly what
        // was sent.
        final String json = JSON.toJSONString(msg);
        final TIMMessage message = new TIMMessage();

        TIMCustomElem customElem = new TIMCustomElem();
        customElem.setData(json.getBytes());

        // Only a zero result goes on; any other value returns before sending, with nothing logged.
        if (message.addElement(customElem) != 0) {
            return;
        }

        // Because the conversation type is Group, userid is used as a group ID here.
        final TIMConversation timConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, userid);
        // The outcome is only logged; this method gives the caller no result.
        timConversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                Log.i("聊天发送", "onError: " + i);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Log.i("聊天发送", json + "  peer:" + timConversation.getPeer());
            }
        });
    }

    /**
     * 发送单聊自定义消息
     */
    public void sendC2CCustomMessage(String targetId, Object msg,
                                                   final TIMValueCallBack<TIMMessage> listener) {
        // Gson, not fastjson, serializes here, and this is an instance method, so callers need an
        // IMHelp object.
        final String json = new Gson().toJson(msg);
        final TIMMessage message = new TIMMessage();

        TIMCustomElem customElem = new TIMCustomElem();
        customElem.setData(json.getBytes());

        // A nonzero result returns before sending, and listener is not called.
        if (message.addElement(customElem) != 0) {
            return;
        }
        final TIMConversation timConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, targetId);
        timConversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                Log.i("聊天发送", "onError: " + i);
                // listener is optional; when present it gets the SDK error code and text
                // unchanged.
                if (listener != null) {
                    listener.onError(i, s);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Log.i("聊天发送", json + "  peer:" + timConversation.getPeer());
                if (listener != null) {
                    listener.onSuccess(timMessage);
                }
            }
        });
    }
}
