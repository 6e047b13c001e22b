/*
 * One occupied seat: the user's identity, the seat's location, earnings, decorations and per-seat
 * flags. The seven-argument constructor fills only identity, location, earnings and decorations.
 * voice_status and is_room then stay 0, and is_admin and is_ban_voice stay null.
 */
package com.melnodex.peiwan.modle;

/**
 * 麦位上的用户（location 从 1 开始，1 为主持位）
 */
public class EvenWheatBean {
    private String user_id;
    private String user_nickname;
    private String avatar;
    /**
     * Counts from 1; LiveRoomInfoBean maps it to wheat_type index location - 1, so location 3 is
     * index 2.
     */
    private int location;
    private String gift_earnings;
    private String headwear_url;
    private String headdress;
    private int voice_status;
    private String is_admin;
    private String is_ban_voice;
    private int is_room;

    /**
     * Leaves every field at its default, for filling one by one through the setters.
     */
    public EvenWheatBean() {
    }

    public EvenWheatBean(String user_id, String user_nickname, String avatar, int location, String gift_earnings, String headwear_url, String headdress) {
        this.user_id = user_id;
        this.user_nickname = user_nickname;
        this.avatar = avatar;
        this.location = location;
        this.gift_earnings = gift_earnings;
        this.headwear_url = headwear_url;
        this.headdress = headdress;
    }

    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getUser_nickname() { return user_nickname; }
    public void setUser_nickname(String user_nickname) { this.user_nickname = user_nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public int getLocation() { return location; }
    public void setLocation(int location) { this.location = location; }
    public String getGift_earnings() { return gift_earnings; }
    public void setGift_earnings(String gift_earnings) { this.gift_earnings = gift_earnings; }
    public String getHeadwear_url() { return headwear_url; }
    public void setHeadwear_url(String headwear_url) { this.headwear_url = headwear_url; }
    public String getHeaddress() { return headdress; }
    public void setHeaddress(String headdress) { this.headdress = headdress; }
    public int getVoice_status() { return voice_status; }
    public void setVoice_status(int voice_status) { this.voice_status = voice_status; }
    /**
     * Converts the stored string: only "1" gives true, while null or any other text, such as "0"
     * or "true", gives false. The setter still takes a string.
     */
    public boolean getIs_admin() { return "1".equals(is_admin); }
    public void setIs_admin(String is_admin) { this.is_admin = is_admin; }
    /**
     * Unlike is_admin, this flag is returned as the raw string.
     */
    public String getIs_ban_voice() { return is_ban_voice; }
    public void setIs_ban_voice(String is_ban_voice) { this.is_ban_voice = is_ban_voice; }
    public int getIs_room() { return is_room; }
    public void setIs_room(int is_room) { this.is_room = is_room; }
}
