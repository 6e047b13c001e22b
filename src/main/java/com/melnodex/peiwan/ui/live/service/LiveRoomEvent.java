/*
 * Factories for the custom IM messages the voice room sends; each creates one message object and
 * fills only the fields that message type needs. Mic moves carry numeric type codes, and messages
 * about another user carry a minimal UserModel built from an id and a nickname. Sending is left to
 * the caller.
 */
package com.melnodex.peiwan.ui.live.service;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;
import com.http.okhttp.base.UserModel;
import com.melnodex.peiwan.modle.CustomClearRankMsg;
import com.melnodex.peiwan.modle.CustomEmojMsg;
import com.melnodex.peiwan.modle.CustomKickUserMsg;
import com.melnodex.peiwan.modle.CustomManagerOtherMic;
import com.melnodex.peiwan.modle.CustomSendGiftMsg;
import com.melnodex.peiwan.modle.CustomSetAdminMsg;
import com.melnodex.peiwan.modle.CustomShutUpMsg;
import com.melnodex.peiwan.modle.CustomShutUpVoiceMsg;
import com.melnodex.peiwan.modle.CustomUpMic;
import com.melnodex.peiwan.modle.CustomWheatStatusMsg;
import com.melnodex.peiwan.modle.custommsg.CustomMsgText;

/**
 * 语音房间发出的 IM 消息
 */
public class LiveRoomEvent {

    /**
     * Puts uid in both id and user_id so readers of either field find it; the nickname may be
     * null.
     */
    private static UserModel user(String uid, String nickName) {
        UserModel user = new UserModel();
        user.setId(uid);
        user.setUser_id(uid);
        user.setUser_nickname(nickName);
        return user;
    }

    /**
     * 自己上麦（59）或下麦（60）
     */
    public static CustomUpMic meUpMic(boolean isUp, String wheatId, String giftEarnings) {
        CustomUpMic msg = new CustomUpMic();
        msg.setType(isUp ? 59 : 60);
        // The moving user is the message's own sender.
        msg.setUser(msg.getSender());
        msg.setWheat_id(wheatId);
        msg.setGift_earnings(giftEarnings);
        return msg;
    }

    /**
     * 抱 user 上麦（57）或下麦（61）
     */
    public static CustomManagerOtherMic managerOtherMic(boolean isUp, String wheatId, UserModel user, String income) {
        CustomManagerOtherMic msg = new CustomManagerOtherMic();
        // These codes differ from the self case (57/61 against 59/60), so receivers can tell that
        // another user moved this one.
        msg.setType(isUp ? 57 : 61);
        msg.setUser(user);
        msg.setWheat_id(wheatId);
        msg.setGift_earnings(income);
        return msg;
    }

    public static CustomShutUpMsg buildCreateCanSendMessageModel(String uid, String nickName, boolean canSendMessage) {
        CustomShutUpMsg msg = new CustomShutUpMsg();
        msg.setUser(user(uid, nickName));
        // The flag is inverted: canSendMessage false sets is_kick_out to 1, and true sets it to 0.
        msg.setIs_kick_out(canSendMessage ? 0 : 1);
        return msg;
    }

    /**
     * 送给 userModel 的礼物
     */
    public static CustomSendGiftMsg buildCreateSendGiftCustomMessageModel(UserModel userModel, String name, String img, String giftId, String price, int nums, String key, String svgaUrl, int giftType) {
        CustomSendGiftMsg msg = new CustomSendGiftMsg();
        msg.setUser(userModel);
        // The recipient id is taken from the same model that carries the user.
        msg.setTo_user_id(userModel.getUser_id());
        msg.setGift_name(name);
        msg.setGift_img(img);
        msg.setGift_id(giftId);
        msg.setPrice(price);
        msg.setNum(nums);
        msg.setKey(key);
        msg.setSvga(svgaUrl);
        msg.setGift_type(giftType);
        return msg;
    }

    /**
     * 只在本地消息列表里显示的系统提示（无发送者）
     */
    public static CustomMsgText buildSystemMessage(String text) {
        CustomMsgText msg = new CustomMsgText();
        // A null sender marks this as a local system line.
        msg.setSender(null);
        msg.setText(text);
        return msg;
    }

    public static CustomClearRankMsg clearRankMsg(String uid) {
        CustomClearRankMsg msg = new CustomClearRankMsg();
        msg.setTo_user_id(uid);
        return msg;
    }

    public static CustomWheatStatusMsg wheatStatus(String wheatId, String type) {
        CustomWheatStatusMsg msg = new CustomWheatStatusMsg();
        msg.setWheat_id(wheatId);
        msg.setWheat_type(type);
        return msg;
    }

    public static CustomEmojMsg sendEmoj(String url) {
        CustomEmojMsg msg = new CustomEmojMsg();
        msg.setText(url);
        return msg;
    }

    public static CustomKickUserMsg kickOut(String uid) {
        CustomKickUserMsg msg = new CustomKickUserMsg();
        // Only the id is needed for a kick, so the nickname is left null.
        msg.setUser(user(uid, null));
        return msg;
    }

    public static CustomSetAdminMsg buildCreateSetAdminCustomMessageModel(String uid, String nickName, boolean isAdd) {
        CustomSetAdminMsg msg = new CustomSetAdminMsg();
        msg.setUser(user(uid, nickName));
        // isAdd true sets 1, and false sets 0.
        msg.setIs_admin(isAdd ? 1 : 0);
        return msg;
    }

    /**
     * 禁麦（ban 1）或解除（0）
     */
    public static CustomShutUpVoiceMsg closeSpeak(String uid, int ban) {
        CustomShutUpVoiceMsg msg = new CustomShutUpVoiceMsg();
        msg.setUser(user(uid, null));
        msg.setIs_ban_voice(ban);
        return msg;
    }
}
