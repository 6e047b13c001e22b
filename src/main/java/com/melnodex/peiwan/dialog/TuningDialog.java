/*
 * Single-choice list of reverb presets plus an in-ear monitor toggle button; both report straight
 * to the room callback.
 */
package com.melnodex.peiwan.dialog;

import android.content.Context;

import com.melnodex.peiwan.R;
import com.melnodex.peiwan.inter.RoomCallBack;
import com.melnodex.peiwan.ui.dialog.ListDialog;
import com.melnodex.peiwan.ui.live.service.VoiceRoomData;

/**
 * 调音：混响（下标即预设）和耳返开关
 */
public class TuningDialog extends ListDialog {
    private boolean mEar;

    public TuningDialog(Context context) {
        super(context, true);
        setItems(R.string.dlg_tuning, context.getResources().getStringArray(R.array.dlg_revers));
    }

    public void show(VoiceRoomData data, final RoomCallBack callBack) {
        // The stored reverb index is both the checked row and the preset number, e.g. 0 for the
        // first entry.
        mList.setItemChecked(data.getVoiceRever(), true);
        mList.setOnItemClickListener((parent, view, position, id) -> callBack.onRoomCallbackSetVoiceRever(position));
        mEar = data.getEarSet();
        setButton(mEar ? R.string.dlg_ear_on : R.string.dlg_ear_off, v -> {
            // The button keeps its own copy of the setting, starting from the room data and
            // flipping on each tap.
            mEar = !mEar;
            mButton.setText(mEar ? R.string.dlg_ear_on : R.string.dlg_ear_off);
            callBack.onRoomCallbackEnableInEarMonitoring(mEar);
        });
        show();
    }
}
