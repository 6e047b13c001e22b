/*
 * Message carrying a seat's wheat id and gift earnings. Its constructor always sets 59, so an
 * instance for the down-mic case has to have its type changed after construction.
 */
package com.melnodex.peiwan.modle;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 自己上麦（59）或下麦（60）
 */
public class CustomUpMic extends CustomMsg {
    private String wheat_id;
    private String gift_earnings;

    public CustomUpMic() {
        setType(59);
    }

    public String getWheat_id() { return wheat_id; }
    public void setWheat_id(String wheat_id) { this.wheat_id = wheat_id; }
    public String getGift_earnings() { return gift_earnings; }
    public void setGift_earnings(String gift_earnings) { this.gift_earnings = gift_earnings; }
}
