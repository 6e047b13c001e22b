/*
 * Four-column grid of emoji labels. A tap sends the matching entry from dlg_emoji_names, with its
 * SVGA animation URL, through the callback passed to show.
 */
package com.melnodex.peiwan.ui.dialog;

import android.content.Context;

import com.http.okhttp.api.Api;
import com.melnodex.peiwan.R;
import com.melnodex.peiwan.inter.RoomCallBack;

/**
 * 表情：骰子、猜拳由后台随机出结果，其余发它的动画
 */
public class EmojDialog extends ListDialog {
    private RoomCallBack mCallBack;

    public EmojDialog(Context context) {
        super(context, false);
        final String[] names = context.getResources().getStringArray(R.array.dlg_emoji_names);
        setItems(R.string.dlg_emoji, context.getResources().getStringArray(R.array.dlg_emoji_labels));
        mList.setNumColumns(4);
        // names is indexed by the label's position, so both arrays must line up entry by entry.
        // mCallBack is set by show before the dialog can be tapped.
        mList.setOnItemClickListener((parent, view, position, id) ->
                mCallBack.onRoomCallbackSendEmoj(names[position], Api.getBaseUrl() + "/static/emoji/" + names[position] + ".svga"));
    }

    public void show(RoomCallBack callBack) {
        mCallBack = callBack;
        show();
    }
}
