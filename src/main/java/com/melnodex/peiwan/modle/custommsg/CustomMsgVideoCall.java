/*
 * One-to-one video call request stamped with type code 80, which TIMMsgModel decodes back into
 * this class. It carries the call details as RquestCallVideoData, an int call type kept as given,
 * and free msg and extra strings.
 */
package com.melnodex.peiwan.modle.custommsg;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;
import com.ixnenor.common.bean.RquestCallVideoData;

/**
 * 发起视频通话（单聊）
 */
public class CustomMsgVideoCall extends CustomMsg {
    /**
     * Public so other code can compare a received type with 80 without an instance.
     */
    public static final int TYPE = 80;

    private RquestCallVideoData callInfo;
    private int call_type;
    /**
     * PrivateMsgDialogFragment shows msg as the preview when the message JSON has no text key.
     */
    private String msg;
    private String extra;

    public CustomMsgVideoCall() {
        setType(TYPE);
    }

    public RquestCallVideoData getCallInfo() {
        return callInfo;
    }

    public void setCallInfo(RquestCallVideoData callInfo) {
        this.callInfo = callInfo;
    }

    public int getCall_type() {
        return call_type;
    }

    public void setCall_type(int call_type) {
        this.call_type = call_type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
