/*
 * Message carrying a wheat id and gift earnings for a seat change made to another user.
 */
package com.melnodex.peiwan.modle;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 主持/管理抱人上麦（57）或下麦（61），user 为被抱的人
 */
public class CustomManagerOtherMic extends CustomMsg {
    private String wheat_id;
    private String gift_earnings;

    public CustomManagerOtherMic() {
        // Always starts as 57, so an instance for the down-mic case has to have its type changed
        // after construction.
        setType(57);
    }

    public String getWheat_id() { return wheat_id; }
    public void setWheat_id(String wheat_id) { this.wheat_id = wheat_id; }
    public String getGift_earnings() { return gift_earnings; }
    public void setGift_earnings(String gift_earnings) { this.gift_earnings = gift_earnings; }
}
