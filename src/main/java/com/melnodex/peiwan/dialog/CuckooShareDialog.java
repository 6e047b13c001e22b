/*
 * Dialog that shows a share image and link. Either button closes it, then copies the link or hands
 * it to the system share chooser. setShareUrl must run before a tap, since both actions use the
 * stored link.
 */
package com.melnodex.peiwan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.melnodex.peiwan.R;

/**
 * 分享房间：复制链接，或交给系统的分享
 */
public class CuckooShareDialog extends Dialog implements View.OnClickListener {
    private String mShareUrl;

    public CuckooShareDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.share_copy).setOnClickListener(this);
        findViewById(R.id.share_system).setOnClickListener(this);
    }

    public void setImg(String url) {
        Glide.with(getContext()).load(url).into((ImageView) findViewById(R.id.share_img));
    }

    public void setShareUrl(String url) {
        mShareUrl = url;
        ((TextView) findViewById(R.id.share_url)).setText(url);
    }

    @Override
    public void onClick(View v) {
        // Closes first for both buttons, so the toast or the chooser appears without the dialog
        // behind it.
        dismiss();
        if (v.getId() == R.id.share_copy) {
            ClipboardUtils.copyText(mShareUrl);
            ToastUtils.showShort(R.string.dlg_share_copied);
        } else {
            // Every other click, in this layout share_system, sends the link as plain text through
            // a chooser with no title.
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, mShareUrl);
            getContext().startActivity(Intent.createChooser(intent, null));
        }
    }
}
