/*
 * Gift message set to type 1, holding the gift's id, name, image, price, count, type, animation
 * file, key and related text as plain fields. It has no logic, so the sender fills each field it
 * needs and the receiver reads them back through the getters.
 */
package com.melnodex.peiwan.modle;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 送礼（user 为收礼的人）
 */
public class CustomSendGiftMsg extends CustomMsg {
    private String gift_id;
    private String gift_name;
    private String gift_img;
    /**
     * price is a string while num is an int, so multiplying them means parsing price first;
     * nothing here does that.
     */
    private String price;
    /**
     * num and gift_type stay 0 and the string fields stay null until set.
     */
    private int num;
    private int gift_type;
    private String svga;
    private String text;
    private String key;
    private String total_ticket;
    private String to_user_id;
    private String room_divide_info;

    public CustomSendGiftMsg() {
        setType(1);
    }

    public String getGift_id() { return gift_id; }
    public void setGift_id(String gift_id) { this.gift_id = gift_id; }
    public String getGift_name() { return gift_name; }
    public void setGift_name(String gift_name) { this.gift_name = gift_name; }
    public String getGift_img() { return gift_img; }
    public void setGift_img(String gift_img) { this.gift_img = gift_img; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public int getGift_type() { return gift_type; }
    public void setGift_type(int gift_type) { this.gift_type = gift_type; }
    public String getSvga() { return svga; }
    public void setSvga(String svga) { this.svga = svga; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getTotal_ticket() { return total_ticket; }
    public void setTotal_ticket(String total_ticket) { this.total_ticket = total_ticket; }
    public String getTo_user_id() { return to_user_id; }
    public void setTo_user_id(String to_user_id) { this.to_user_id = to_user_id; }
    public String getRoom_divide_info() { return room_divide_info; }
    public void setRoom_divide_info(String room_divide_info) { this.room_divide_info = room_divide_info; }
}
