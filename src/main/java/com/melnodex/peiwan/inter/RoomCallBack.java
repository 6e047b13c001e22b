/*
 * Void callbacks through which room dialogs and widgets ask the room to change audio settings, mic
 * seats or user permissions, and to send messages, gifts and effects. Each method only passes a
 * request along and returns nothing.
 */
package com.melnodex.peiwan.inter;

import com.http.okhttp.base.UserModel;
import com.melnodex.peiwan.modle.AddVoiceWheatBean;
import com.melnodex.peiwan.modle.MicManBean;

/**
 * 语音房间的弹窗、控件回调到房间的操作（wheatLocation 为 wheat_type 的下标）
 */
public interface RoomCallBack {
    void onRoomCallbackMuteMe(boolean mute);

    void onRoomCallbackSetVoiceRever(int voiceRever);

    void onRoomCallbackEnableInEarMonitoring(boolean enable);

    void onRoomCallbackSetVolume(int volume);

    /**
     * wheatLocation is a wheat_type index, so the seat's location is wheatLocation + 1; index 0 is
     * the host seat at location 1.
     */
    void onRoomCallbackLeaveMic(int wheatLocation);

    /**
     * Identifies the seat by wheat id, unlike the methods that take an index.
     */
    void onRoomCallbackApplyMic(String wheatId);

    void onRoomCallbackCancelApply();

    void onRoomCallbackSetWheatStatus(int wheatLocation, String type);

    /**
     * The three overloads take the target seat in different forms: an add-seat response, a wheat
     * id with a UserModel, or a wheat id with an applicant from the apply list.
     */
    void onRoomCallbackManagerOtherMic(boolean isUp, MicManBean.ListBean user, AddVoiceWheatBean wid);

    void onRoomCallbackManagerOtherMic(boolean isUp, String wid, UserModel user, String income);

    void onRoomCallbackManagerOtherMic(boolean isUp, MicManBean.ListBean user, String wheatid, String income, String headdress);

    void onRoomCallbackKickOut(String uid);

    void onRoomCallbackCanSendMessage(boolean canSendMessage, String uid, String nickName);

    void onRoomCallbackSetAdmin(boolean isAdmin, String uid, String nickName);

    void onRoomCallbackSendEmoj(String emoj, String svgaUrl);

    void onRoomCallbackPlayEffect(int id, String url);

    void onRoomCallbackSendGif(UserModel userModel, String name, String img, String giftId, String price, int nums, String key, String svgaUrl, int giftType);

    void onRoomCallbackSendMsg(String msg);

    /**
     * Carries the target's nickname and uid alongside the text, the same three values that
     * CustomAtUserMsg holds.
     */
    void onRoomCallbackSendAtMsg(String content, String atNickname, String atUid);

    void onRoomCallbackFansNotice(int fansCount);

    void onRoomCallbackSetLiveType(int type);

    void onRoomCallbackSendPhoto();

    void onRoomCallbackChangeEffectList();

    void onRoomCallbackOpenRankList(String uid, String anchorId);

    void onRoomShowLiveRankListDialog();

    void onRoomCallbackUpMic(boolean isUp, int wheatLocation);

    void onRoomCallbackClearTicket(String uid);
}
