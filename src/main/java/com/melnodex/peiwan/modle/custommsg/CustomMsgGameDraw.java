/*
 * Game draw message stamped with type code 90, which TIMMsgModel maps back here. Its one field,
 * is_male_screen, is 0 until set.
 */
package com.melnodex.peiwan.modle.custommsg;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 游戏开奖（is_male_screen 1 上公屏）
 */
public class CustomMsgGameDraw extends CustomMsg {
    private int is_male_screen;

    public CustomMsgGameDraw() {
        setType(90);
    }

    public int getIs_male_screen() { return is_male_screen; }
    public void setIs_male_screen(int is_male_screen) { this.is_male_screen = is_male_screen; }
}
