/*
 * Four-column menu built from dlg_more_items. A tap closes the menu and dispatches by position to
 * one method of the DialogClickListener set by the owner.
 */
package com.melnodex.peiwan.ui.dialog;

import android.content.Context;

import com.melnodex.peiwan.R;

/**
 * 房间的更多菜单
 */
public class LiveRoomMoreDialog extends ListDialog {
    private DialogClickListener mListener;

    public LiveRoomMoreDialog(Context context) {
        super(context, false);
        setItems(R.string.dlg_more, context.getResources().getStringArray(R.array.dlg_more_items));
        mList.setNumColumns(4);
        mList.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            // With no listener set, a tap only closes the menu.
            if (mListener == null) {
                return;
            }
            // The switch depends on the array order: positions 0 to 5 call the first six interface
            // methods in declaration order, and position 6 or higher calls
            // onDialogSetIntegralClickListener.
            switch (position) {
                case 0:
                    mListener.onDialogVoiceClickListener();
                    break;
                case 1:
                    mListener.onDialogTuningClickListener();
                    break;
                case 2:
                    mListener.onDialogBoolatnClickListener();
                    break;
                case 3:
                    mListener.onDialogReportClickListener();
                    break;
                case 4:
                    mListener.onDialogShareClickListener();
                    break;
                case 5:
                    mListener.onDialogMusicClickListener();
                    break;
                default:
                    mListener.onDialogSetIntegralClickListener();
                    break;
            }
        });
    }

    /**
     * Can be set before or after show, because the click handler reads the field at tap time.
     */
    public void setDialogClickListener(DialogClickListener listener) {
        mListener = listener;
    }

    public interface DialogClickListener {
        void onDialogVoiceClickListener();

        void onDialogTuningClickListener();

        void onDialogBoolatnClickListener();

        void onDialogReportClickListener();

        void onDialogShareClickListener();

        void onDialogMusicClickListener();

        void onDialogSetIntegralClickListener();
    }
}
