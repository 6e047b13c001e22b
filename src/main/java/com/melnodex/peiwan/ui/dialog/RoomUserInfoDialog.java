/*
 * Profile card for a user in a voice room. show opens the dialog at once and asks the server for
 * the card, and the reply then fills in the name, ID and avatar and decides which manage buttons
 * appear. The three buttons share onClick, which closes the dialog and passes the chosen action to
 * the RoomCallBack given to show, using the user loaded by that request. Who may act follows the
 * room info held in LiveInformation: the owner sees admin, ban and kick, an admin sees ban and
 * kick, and nobody gets buttons on their own card or the owner's.
 */
package com.melnodex.peiwan.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.http.okhttp.api.Api;
import com.http.okhttp.base.SaveData;
import com.http.okhttp.base.UserModel;
import com.lzy.okgo.callback.StringCallback;
import com.melnodex.peiwan.R;
import com.melnodex.peiwan.base.LiveInformation;
import com.melnodex.peiwan.inter.RoomCallBack;
import com.melnodex.peiwan.modle.LiveRoomInfoBean;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 房间里的用户资料卡；房主可设/取消管理，房主和管理可禁言、踢出（不能对房主和自己）
 */
public class RoomUserInfoDialog extends Dialog implements View.OnClickListener {
    /**
     * Set on each show call; it receives the action picked in onClick.
     */
    private RoomCallBack mCallBack;
    /**
     * Card user from the last server reply; onClick reads its id, nickname and admin flag.
     */
    private UserModel mUser;

    public RoomUserInfoDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_user_info);
        findViewById(R.id.info_admin).setOnClickListener(this);
        findViewById(R.id.info_ban).setOnClickListener(this);
        findViewById(R.id.info_kick).setOnClickListener(this);
    }

    public void show(final String userId, RoomCallBack callBack) {
        mCallBack = callBack;
        final LiveRoomInfoBean room = LiveInformation.getInstance().getRoomInfo();
        // The dialog is shown before the request returns, so the layout's default content stays
        // visible until onSuccess fills it.
        show();
        Api.getRoomUserCard(room.getVoice().getUser_id(), userId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                mUser = JSON.parseObject(s).getObject("data", UserModel.class);
                // A reply without a data object leaves the card unfilled.
                if (mUser == null) {
                    return;
                }
                ((TextView) findViewById(R.id.info_name)).setText(mUser.getUser_nickname());
                ((TextView) findViewById(R.id.info_id)).setText(getContext().getString(R.string.dlg_info_id, userId));
                Glide.with(getContext()).load(mUser.getAvatar()).into((ImageView) findViewById(R.id.info_avatar));
                // False when the card is the viewer's own or the room owner's; for example, an
                // admin opening the owner's card gets no buttons.
                boolean other = !userId.equals(SaveData.getInstance().getId()) && !userId.equals(room.getVoice().getUser_id());
                int manage = other && (room.isMC() || room.getUser().getIs_admin_b()) ? View.VISIBLE : View.GONE;
                findViewById(R.id.info_ban).setVisibility(manage);
                findViewById(R.id.info_kick).setVisibility(manage);
                Button admin = findViewById(R.id.info_admin);
                admin.setVisibility(other && room.isMC() ? View.VISIBLE : View.GONE);
                // The label follows the target's current admin state, and onClick sends its
                // negation, so one button both grants and revokes admin.
                admin.setText(mUser.getIs_admin_b() ? R.string.dlg_info_unadmin : R.string.dlg_info_admin);
            }
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();
        String uid = mUser.getUser_id();
        if (v.getId() == R.id.info_admin) {
            mCallBack.onRoomCallbackSetAdmin(!mUser.getIs_admin_b(), uid, mUser.getUser_nickname());
        } else if (v.getId() == R.id.info_ban) {
            mCallBack.onRoomCallbackCanSendMessage(false, uid, mUser.getUser_nickname());
        } else {
            // Listeners are registered only for the three ids in the constructor, so the remaining
            // case is kick.
            mCallBack.onRoomCallbackKickOut(uid);
        }
    }
}
