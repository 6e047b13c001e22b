/*
 * Notice with a single OK button on the right. setTime formats the given fan count into the
 * content and returns this for chaining.
 */
package com.melnodex.peiwan.ui.dialog;

import android.content.Context;

import com.melnodex.peiwan.R;
import com.melnodex.peiwan.oto.dialog.ConfirmDialog;

/**
 * 通知粉丝的结果
 */
public class FansNoticeDialog extends ConfirmDialog {
    public FansNoticeDialog(Context context) {
        super(context);
        setRightButton(context.getString(R.string.dlg_ok));
    }

    public FansNoticeDialog setTime(int fansCount) {
        setContent(getContext().getString(R.string.dlg_fans_notice, fansCount));
        return this;
    }
}
