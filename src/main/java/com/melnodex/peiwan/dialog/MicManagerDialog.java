/*
 * Lists pending mic applicants for the host's room and lets the host accept or refuse each one.
 * show stores the room and callback, opens the list, then load fills it from the server. Tapping a
 * row opens a ConfirmDialog whose buttons call agree with true or false. After each server reply
 * the list reloads. On an accepted request the room callback receives the user and the server
 * result.
 */
package com.melnodex.peiwan.dialog;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.http.okhttp.api.Api;
import com.lzy.okgo.callback.StringCallback;
import com.melnodex.peiwan.R;
import com.melnodex.peiwan.inter.RoomCallBack;
import com.melnodex.peiwan.modle.AddVoiceWheatBean;
import com.melnodex.peiwan.modle.LiveRoomInfoBean;
import com.melnodex.peiwan.modle.MicManBean;
import com.melnodex.peiwan.oto.dialog.ConfirmDialog;
import com.melnodex.peiwan.ui.dialog.ListDialog;
import com.melnodex.peiwan.ui.live.service.VoiceRoomData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 上麦申请：点一个申请人，同意（抱上他申请的麦位）或拒绝
 */
public class MicManagerDialog extends ListDialog {
    private LiveRoomInfoBean mRoom;
    private RoomCallBack mCallBack;
    /**
     * Kept in the same order as the adapter rows, so a row position indexes its applicant.
     */
    private List<MicManBean.ListBean> mApplicants = new ArrayList<>();

    public MicManagerDialog(Context context) {
        super(context, false);
        mList.setOnItemClickListener((parent, view, position, id) -> confirm(mApplicants.get(position)));
    }

    public void show(VoiceRoomData data, RoomCallBack callBack) {
        mRoom = data.getRoomInfo();
        mCallBack = callBack;
        setItems(R.string.dlg_mic_manager);
        show();
        load();
    }

    private void load() {
        Api.getUpMicApplyList(mRoom.getVoice().getUser_id(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                MicManBean bean = new Gson().fromJson(s, MicManBean.class);
                // A missing list becomes empty, which clears the rows.
                mApplicants = bean.getList() == null ? new ArrayList<>() : bean.getList();
                // Rows are rebuilt from scratch on every load, keeping them aligned with
                // mApplicants.
                mAdapter.clear();
                for (MicManBean.ListBean user : mApplicants) {
                    // Each row is a formatted string holding the applicant's nickname and
                    // requested location.
                    mAdapter.add(getContext().getString(R.string.dlg_mic_applicant, user.getUser_nickname(), user.getLocation()));
                }
            }
        });
    }

    private void confirm(final MicManBean.ListBean user) {
        Context c = getContext();
        new ConfirmDialog(c).setTitle(user.getUser_nickname()).setContent(c.getString(R.string.dlg_mic_agree_tip)).setLeftButton(c.getString(R.string.dlg_refuse))
                .setLiveRoomType().setRightButton(c.getString(R.string.dlg_agree)).setCallback(new ConfirmDialog.ConfirmDialogCallback() {
                    @Override
                    public void onClickRight() {
                        agree(user, true);
                    }

                    @Override
                    public void onClickLeft() {
                        agree(user, false);
                    }
                }).show();
    }

    private void agree(final MicManBean.ListBean user, final boolean agree) {
        // location is a 1-based mic slot number: location "3" selects index 2 of the room's wheat
        // list, and that entry's wheat_id goes to the server.
        String wheatId = mRoom.getVoice().getWheat_type().get(Integer.parseInt(user.getLocation()) - 1).getWheat_id();
        Api.agreeMic(mRoom.getVoice().getUser_id(), wheatId, user.getUser_id(), agree, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                AddVoiceWheatBean bean = new Gson().fromJson(s, AddVoiceWheatBean.class);
                if (!bean.isOk()) {
                    ToastUtils.showShort(bean.getMsg());
                } else if (agree) {
                    // Only acceptances reach the callback; refusals just reload.
                    mCallBack.onRoomCallbackManagerOtherMic(true, user, bean);
                }
                // Reloads after both success and a server-reported failure, so the list shows the
                // server's current applicants.
                load();
            }
        });
    }
}
