/*
 * Wraps each backend endpoint in a static method that builds an OkGo POST through request and runs
 * it with the caller's callback. The base address is read from preferences on every call, falling
 * back to a string resource, so setBaseUrl redirects all later calls at once. Each request first
 * gets the current user's uid and token, then the caller's key/value pairs. The gift-sending calls
 * are tagged "sendGift" so they can be addressed as a group by that tag.
 */
package com.http.okhttp.api;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.http.okhttp.base.SaveData;
import com.http.okhttp.interfaces.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.melnodex.peiwan.R;

/**
 * 后台接口：每个方法把参数（和当前用户的 uid、token）POST 到后台地址下的一个路径
 */
public class Api {
    private static final String SP_NAME = "api";
    private static final String KEY_BASE_URL = "base_url";

    /**
     * 后台地址：设置里保存的，没有就用 R.string.api_base_url
     */
    public static String getBaseUrl() {
        // Read on every call rather than cached, so a new value from setBaseUrl applies to the
        // very next request.
        return SPUtils.getInstance(SP_NAME).getString(KEY_BASE_URL, Utils.getApp().getString(R.string.api_base_url));
    }

    public static void setBaseUrl(String baseUrl) {
        SPUtils.getInstance(SP_NAME).put(KEY_BASE_URL, baseUrl);
    }

    /**
     * params 为 key, value, key, value...；传入的 uid、token 优先于当前用户的
     */
    private static PostRequest request(String path, String... params) {
        // The saved credentials are added first, so methods that take no uid or token still send
        // them; the uid is an empty string when no user is saved.
        PostRequest request = OkGo.post(getBaseUrl() + path)
                .params("uid", SaveData.getInstance().getId())
                .params("token", SaveData.getInstance().getToken());
        // Steps by two, so params must come in pairs: ("room_id", "5", "type", "1") posts
        // room_id=5 and type=1, while an odd count reads past the end and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            request.params(params[i], params[i + 1]);
        }
        return request;
    }

    /**
     * Encodes a boolean as the text the endpoints take: true gives "1", false gives "0".
     */
    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    // 礼物
    public static void toReSendGift(String path, String roomId, String type, String msg, String userId, String giftId, StringCallback callback) {
        // The caller supplies the path, which is appended to the base address unchanged, like the
        // fixed paths here that start with "/".
        request(path, "room_id", roomId, "type", type, "msg", msg, "to_user_id", userId, "gift_id", giftId).tag("sendGift").execute(callback);
    }

    public static void sendGift(String uid, String token, String roomId, String msg, String giftId, String toUserIds, String count, JsonCallback callback) {
        // toUserIds and count go out as single strings exactly as given, and the reply is handled
        // by JsonCallback, which toasts msg for any code other than 1.
        request("/gift_api/send_gift_giving", "uid", uid, "token", token, "room_id", roomId, "msg", msg, "gift_id", giftId, "to_user_id", toUserIds, "count", count).tag("sendGift").execute(callback);
    }

    public static void sendBagGift(String uid, String token, String roomId, String giftId, String toUserIds, String count, JsonCallback callback) {
        // Same fields as sendGift except msg; the count is passed through unchanged, even when it
        // is empty.
        request("/gift_api/send_gift_bag_giving", "uid", uid, "token", token, "room_id", roomId, "gift_id", giftId, "to_user_id", toUserIds, "count", count).tag("sendGift").execute(callback);
    }

    public static void doRequestGetWealthPageInfo(String uid, String token, StringCallback callback) {
        request("/user_api/wealth", "uid", uid, "token", token).execute(callback);
    }

    public static void getGiftList(StringCallback callback) {
        // Takes no extra pairs, so only the automatic uid and token are posted.
        request("/gift_api/gift_list").execute(callback);
    }

    public static void getBagGiftList(String uid, String token, StringCallback callback) {
        request("/gift_api/bag_list", "uid", uid, "token", token).execute(callback);
    }

    public static void doGetGiftEarningsUser(String roomId, StringCallback callback) {
        request("/voice_api/gift_users", "room_id", roomId).execute(callback);
    }

    // 配置、用户
    public static void getConfigData(String uid, String token, StringCallback callback) {
        request("/api/config", "uid", uid, "token", token).execute(callback);
    }

    public static void login(String mobile, String pwd, StringCallback callback) {
        // Usually called before any user is saved, in which case the automatic uid is the empty
        // string and the token is whatever the saved user holds.
        request("/api/login", "mobile", mobile, "pwd", pwd).execute(callback);
    }

    public static void getUserIsVip(StringCallback callback) {
        request("/user_api/is_vip").execute(callback);
    }

    // 订单评价
    public static void getLabelOrderList(String uid, String token, StringCallback callback) {
        request("/order_api/label_list", "uid", uid, "token", token).execute(callback);
    }

    public static void getOrderDetailsList(String uid, String token, String orderId, StringCallback callback) {
        request("/order_api/order_info", "uid", uid, "token", token, "id", orderId).execute(callback);
    }

    public static void getToEvaluate(String uid, String token, String orderId, String score, String content, String labelNames, StringCallback callback) {
        request("/order_api/evaluate", "uid", uid, "token", token, "id", orderId, "score", score, "content", content, "label_name", labelNames).execute(callback);
    }

    // 语音房间
    public static void getLiveRoomInfo(String roomId, int mode, JsonCallback callback) {
        // mode is sent as decimal text, so 2 becomes "2".
        request("/voice_api/room_info", "room_id", roomId, "mode", String.valueOf(mode)).execute(callback);
    }

    public static void quitRoom(String roomId, StringCallback callback) {
        request("/voice_api/quit_room", "room_id", roomId).execute(callback);
    }

    public static void upMic(String roomId, String wheatId, StringCallback callback) {
        request("/voice_api/up_wheat", "room_id", roomId, "wheat_id", wheatId).execute(callback);
    }

    public static void leaveMic(String roomId, String wheatId, String userId, StringCallback callback) {
        request("/voice_api/leave_wheat", "room_id", roomId, "wheat_id", wheatId, "to_user_id", userId).execute(callback);
    }

    public static void toLeaveMic(String roomId, JsonCallback callback) {
        // Same endpoint as leaveMic, but it sends only room_id and reports through JsonCallback.
        request("/voice_api/leave_wheat", "room_id", roomId).execute(callback);
    }

    public static void setWheatStatus(String roomId, String wheatId, String type, StringCallback callback) {
        request("/voice_api/wheat_status", "room_id", roomId, "wheat_id", wheatId, "type", type).execute(callback);
    }

    public static void agreeMic(String roomId, String wheatId, String uid, boolean agree, StringCallback callback) {
        // agree is sent as "1" when true and "0" when false.
        request("/voice_api/agree_wheat", "room_id", roomId, "wheat_id", wheatId, "to_user_id", uid, "agree", flag(agree)).execute(callback);
    }

    public static void getUpMicApplyList(String roomId, StringCallback callback) {
        request("/voice_api/apply_list", "room_id", roomId).execute(callback);
    }

    public static void cancelApply(String roomId, StringCallback callback) {
        request("/voice_api/cancel_apply", "room_id", roomId).execute(callback);
    }

    public static void changeLiveType(StringCallback callback) {
        request("/voice_api/change_type").execute(callback);
    }

    public static void isBanVoice(String roomId, JsonCallback callback) {
        request("/voice_api/is_ban_voice", "room_id", roomId).execute(callback);
    }

    public static void setMicMute(boolean isNowMute, String roomId, String uid, StringCallback callback) {
        // Requests the opposite of the current state: isNowMute true posts is_ban_voice "0", and
        // false posts "1".
        request("/voice_api/ban_voice", "room_id", roomId, "to_user_id", uid, "is_ban_voice", flag(!isNowMute)).execute(callback);
    }

    public static void kickOutUser(String roomId, String uid, StringCallback callback) {
        request("/voice_api/kick_out", "room_id", roomId, "to_user_id", uid).execute(callback);
    }

    public static void setAdmin(boolean isAdd, String roomId, String uid, StringCallback callback) {
        // is_admin is "1" when adding and "0" when removing.
        request("/voice_api/set_admin", "room_id", roomId, "to_user_id", uid, "is_admin", flag(isAdd)).execute(callback);
    }

    public static void randomEmoj(String emoj, StringCallback callback) {
        // The emoji text is sent as given under the key "emoji".
        request("/voice_api/random_emoji", "emoji", emoj).execute(callback);
    }

    public static void doRequestGetVoiceResetCharmStatus(String roomId, JsonCallback callback) {
        request("/voice_api/charm_status", "room_id", roomId).execute(callback);
    }

    public static void doRequestVoiceResetCharm(String roomId, JsonCallback callback) {
        request("/voice_api/reset_charm", "room_id", roomId).execute(callback);
    }

    public static void getRoomHeat(String roomId, StringCallback callback) {
        request("/voice_api/heat", "room_id", roomId).execute(callback);
    }

    public static void getGameList(StringCallback callback) {
        request("/voice_api/game_list").execute(callback);
    }

    // 房间弹窗
    public static void getRoomUserCard(String roomId, String uid, StringCallback callback) {
        request("/voice_api/user_card", "room_id", roomId, "to_user_id", uid).execute(callback);
    }

    public static void getRoomRankList(String roomId, String uid, StringCallback callback) {
        request("/voice_api/rank_list", "room_id", roomId, "to_user_id", uid).execute(callback);
    }

    public static void clearUserCharm(String roomId, String uid, StringCallback callback) {
        request("/voice_api/clear_charm", "room_id", roomId, "to_user_id", uid).execute(callback);
    }

    public static void setVoiceRatio(String ratio, StringCallback callback) {
        request("/voice_api/set_ratio", "ratio", ratio).execute(callback);
    }

    public static void doReport(String uid, String reason, String content, StringCallback callback) {
        request("/user_api/report", "to_user_id", uid, "reason", reason, "content", content).execute(callback);
    }
}
