/*
 * Confirm dialog for the mic queue. The right button applies for a seat and the left button
 * withdraws a pending application, both through the RoomCallBack passed to show.
 */
package com.melnodex.peiwan.ui.dialog;

import android.content.Context;

import com.melnodex.peiwan.R;
import com.melnodex.peiwan.base.LiveInformation;
import com.melnodex.peiwan.inter.RoomCallBack;
import com.melnodex.peiwan.oto.dialog.ConfirmDialog;

/**
 * 申请上麦（第一个空麦位），或取消申请
 */
public class WaitUpMicDialog extends ConfirmDialog {

    public WaitUpMicDialog(Context context) {
        super(context);
    }

    public void show(final RoomCallBack callBack) {
        Context c = getContext();
        // All texts come from string resources of the dialog's own context.
        setTitle(c.getString(R.string.dlg_wait_mic)).setContent(c.getString(R.string.dlg_wait_mic_tip)).setLeftButton(c.getString(R.string.dlg_cancel_apply))
                .setLiveRoomType().setRightButton(c.getString(R.string.dlg_apply_mic)).setCallback(new ConfirmDialogCallback() {
                    @Override
                    public void onClickRight() {
                        // The empty seat id is read from the room info when the button is tapped,
                        // not when the dialog opens.
                        callBack.onRoomCallbackApplyMic(LiveInformation.getInstance().getRoomInfo().getEmptWheatId());
                    }

                    @Override
                    public void onClickLeft() {
                        callBack.onRoomCallbackCancelApply();
                    }
                }).show();
    }
}
