/*
 * Callback that receives the dialog and the position of the clicked item when a menu entry is
 * chosen.
 */
package com.melnodex.peiwan.inter;

import android.content.DialogInterface;

/**
 * 底部菜单的点击
 */
public interface MenuDialogClick {
    void OnMenuItemClick(DialogInterface dialog, int position);
}
