/*
 * Message set to type 64 at construction; is_admin starts at 0, and nothing restricts it to 1 or
 * 0.
 */
package com.melnodex.peiwan.modle;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 设置（1）或取消（0）管理员，user 为对象
 */
public class CustomSetAdminMsg extends CustomMsg {
    private int is_admin;

    public CustomSetAdminMsg() {
        setType(64);
    }

    public int getIs_admin() { return is_admin; }
    public void setIs_admin(int is_admin) { this.is_admin = is_admin; }
}
