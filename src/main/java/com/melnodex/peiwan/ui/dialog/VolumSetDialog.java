/*
 * Volume dialog whose only content is a SeekBar from 0 to 100, built in code. show attaches the
 * listener and opens the dialog, and every progress change is passed straight to the room
 * callback.
 */
package com.melnodex.peiwan.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.SeekBar;

import com.melnodex.peiwan.R;
import com.melnodex.peiwan.inter.RoomCallBack;

/**
 * 音量：0～100，拖动即生效
 */
public class VolumSetDialog extends Dialog {
    private final SeekBar mBar;

    public VolumSetDialog(Context context, int volume) {
        super(context);
        mBar = new SeekBar(context);
        mBar.setId(R.id.volume_bar);
        mBar.setPadding(60, 60, 60, 60);
        mBar.setMax(100);
        // The progress is set before any listener exists, so the initial value does not reach the
        // callback.
        mBar.setProgress(volume);
        setContentView(mBar);
    }

    public void show(final RoomCallBack callBack) {
        mBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so changes made from code are forwarded as well.
                callBack.onRoomCallbackSetVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Each show call replaces the previous listener with one bound to the new callback.
        show();
    }
}
