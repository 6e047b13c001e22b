/*
 * Message of type 92 naming the users whose values are cleared.
 */
package com.melnodex.peiwan.modle;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 清空魅力值（to_user_id 为逗号分隔的用户）
 */
public class CustomClearRankMsg extends CustomMsg {
    /**
     * Several ids in one string, separated by commas, for example "12,34" for two users.
     */
    private String to_user_id;

    public CustomClearRankMsg() {
        setType(92);
    }

    public String getTo_user_id() { return to_user_id; }
    public void setTo_user_id(String to_user_id) { this.to_user_id = to_user_id; }
}
