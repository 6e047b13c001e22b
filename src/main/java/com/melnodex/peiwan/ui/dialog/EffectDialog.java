/*
 * Plain list of sound effects taken from the dlg_effects array.
 */
package com.melnodex.peiwan.ui.dialog;

import android.content.Context;

import com.http.okhttp.api.Api;
import com.melnodex.peiwan.R;
import com.melnodex.peiwan.inter.RoomCallBack;

/**
 * 音效：点一个，房间在语音里播放它
 */
public class EffectDialog extends ListDialog {

    public EffectDialog(Context context) {
        super(context, false);
        setItems(R.string.dlg_effect, context.getResources().getStringArray(R.array.dlg_effects));
    }

    public void show(RoomCallBack callBack) {
        // Effect ids are 1-based: position 2 gives id 3 and the URL base + /static/effect/3.mp3.
        // Each call to show replaces the previous listener.
        mList.setOnItemClickListener((parent, view, position, id) ->
                callBack.onRoomCallbackPlayEffect(position + 1, Api.getBaseUrl() + "/static/effect/" + (position + 1) + ".mp3"));
        show();
    }
}
