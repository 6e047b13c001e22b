/*
 * Confirm dialog preset with a title, the announcement text and one right-hand OK button; the
 * caller shows it.
 */
package com.melnodex.peiwan.dialog;

import android.content.Context;

import com.melnodex.peiwan.R;
import com.melnodex.peiwan.oto.dialog.ConfirmDialog;

/**
 * 房间公告
 */
public class LiveRoomBoolatnDialog extends ConfirmDialog {
    public LiveRoomBoolatnDialog(Context context, String announcement) {
        super(context);
        setTitle(context.getString(R.string.dlg_announcement)).setContent(announcement).setRightButton(context.getString(R.string.dlg_ok));
    }
}
