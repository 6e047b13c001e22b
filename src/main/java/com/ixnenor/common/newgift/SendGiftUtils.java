/*
 * Sends a gift to one user in a room through one of two server paths chosen by isGiftBagGive. The
 * parsed result data goes to the listener only when the response code is 1; otherwise the server
 * message is shown as a toast.
 */
package com.ixnenor.common.newgift;

import com.blankj.utilcode.util.ToastUtils;
import com.ixnenor.common.newgift.json.LiveGiftToBean;
import com.ixnenor.common.newgift.json.LiveSendGiftBackBean;
import com.google.gson.Gson;
import com.http.okhttp.api.Api;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class SendGiftUtils {
    // 送礼结果回调接口
    public interface SendGiftListener {
        void onSendGiftListener(LiveGiftToBean liveGiftToBean);
    }

    /**
     * listener must not be null, since a code 1 response calls it directly.
     */
    public static void toSendGift(String roomId, String userId, String  gift_id, boolean isGiftBagGive, SendGiftListener listener) {
        String paths = isGiftBagGive ? "/gift_api/send_gift_bag_giving":"/gift_api/send_gift_giving";
        Api.toReSendGift(paths,roomId, "2", "", userId, gift_id, new StringCallback() { // 2 表现为赠送礼物消息
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LiveSendGiftBackBean toOneBean = new Gson().fromJson(s, LiveSendGiftBackBean.class);
                if (toOneBean.getCode() == 1) {
                    listener.onSendGiftListener(toOneBean.getData());
                } else {
                    ToastUtils.showLong(toOneBean.getMsg());
                }
            }
        });
    }

}
