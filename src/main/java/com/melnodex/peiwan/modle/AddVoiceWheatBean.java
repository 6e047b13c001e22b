/*
 * Response to a seat request, with gift earnings both at the top level and inside data; data also
 * holds the headdress.
 */
package com.melnodex.peiwan.modle;

/**
 * 上麦 / 抱麦的返回
 */
public class AddVoiceWheatBean extends HintBean {
    /**
     * DataBean has its own gift_earnings; the two are parsed separately, and nothing here copies
     * one to the other.
     */
    private String gift_earnings;
    private DataBean data;

    public String getGift_earnings() { return gift_earnings; }
    public void setGift_earnings(String gift_earnings) { this.gift_earnings = gift_earnings; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String headdress;
        private String gift_earnings;

        public String getHeaddress() { return headdress; }
        public void setHeaddress(String headdress) { this.headdress = headdress; }
        public String getGift_earnings() { return gift_earnings; }
        public void setGift_earnings(String gift_earnings) { this.gift_earnings = gift_earnings; }
    }
}
