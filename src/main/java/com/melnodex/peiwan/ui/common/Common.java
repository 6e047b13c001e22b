/*
 * Static voice-room helpers: a process-wide flag and a bottom list menu builder.
 */
package com.melnodex.peiwan.ui.common;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.melnodex.peiwan.inter.MenuDialogClick;
import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

public class Common {
    /**
     * 已真正进入语音房间
     */
    public static boolean IS_END_JOIN_VOICE_ROOM_ACTION = false;

    /**
     * 底部列表菜单，点击一项后关闭并回调其位置；用 QMUI 主题（应用主题没有菜单要的属性）
     */
    public static QMUIBottomSheet.BottomListSheetBuilder showBottomMenuListDialog(Context context, String[] items, boolean needRightMark, int checkedIndex, final MenuDialogClick click) {
        // Returns the builder without showing it; the caller builds and shows the sheet. Items are
        // added in array order, so position equals the index in items.
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(new ContextThemeWrapper(context, R.style.QMUI_Compat_NoActionBar))
                .setNeedRightMark(needRightMark)
                .setCheckedIndex(checkedIndex)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // The sheet is closed before the callback runs, so the callback receives
                        // an already dismissed dialog.
                        dialog.dismiss();
                        click.OnMenuItemClick(dialog, position);
                    }
                });
        for (String item : items) {
            builder.addItem(item);
        }
        return builder;
    }
}
