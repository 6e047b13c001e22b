/*
 * True-love list for one user in the anchorId room, built on ListDialog. The constructor sets the
 * title item, starts loading the rank and, for admins only, adds a button that clears the user's
 * charm on the server.
 */
package com.melnodex.peiwan.ui.dialog;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.http.okhttp.api.Api;
import com.lzy.okgo.callback.StringCallback;
import com.melnodex.peiwan.R;
import com.melnodex.peiwan.inter.RoomCallBack;
import com.melnodex.peiwan.modle.HintBean;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 一个用户的真爱榜（在房间 anchorId 里给他送礼的人）；房主、管理可清空他的魅力值
 */
public class UerTrueLoveDialog extends ListDialog {

    public UerTrueLoveDialog(Context context, boolean isAdmin, final String uid, String voiceId, final String anchorId, final RoomCallBack callBack) {
        super(context, false);
        setItems(R.string.dlg_true_love);
        loadRank(anchorId, uid);
        if (isAdmin) {
            // Charm is cleared on the server first; the dialog closes and the room is told only
            // after the reply reports success.
            setButton(R.string.dlg_clear_charm, v -> Api.clearUserCharm(anchorId, uid, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    HintBean bean = HintBean.get(s);
                    if (bean.isOk()) {
                        dismiss();
                        callBack.onRoomCallbackClearTicket(uid);
                    } else {
                        // On failure the server's message is shown and the dialog stays open.
                        ToastUtils.showShort(bean.getMsg());
                    }
                }
            }));
        }
    }
}
