/*
 * Message set to type 62 carrying a seat's wheat id and its new wheat_type, both as strings.
 */
package com.melnodex.peiwan.modle;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 麦位状态修改
 */
public class CustomWheatStatusMsg extends CustomMsg {
    private String wheat_id;
    /**
     * A string, matching the String type argument of onRoomCallbackSetWheatStatus.
     */
    private String wheat_type;

    public CustomWheatStatusMsg() {
        setType(62);
    }

    public String getWheat_id() { return wheat_id; }
    public void setWheat_id(String wheat_id) { this.wheat_id = wheat_id; }
    public String getWheat_type() { return wheat_type; }
    public void setWheat_type(String wheat_type) { this.wheat_type = wheat_type; }
}
