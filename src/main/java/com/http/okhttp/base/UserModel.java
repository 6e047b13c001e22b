/*
 * Data holder for every user the app handles, filled by Gson or fastjson parsing and written back
 * the same way. All fields are strings as the backend sends them. Flags hold "1" for true, and the
 * _b getters turn is_admin and is_kick_out into booleans. token and user_sig carry credentials:
 * Api sends the saved user's token, and CustomMsg clears both on its sender copy.
 */
package com.http.okhttp.base;

/**
 * 用户信息：登录用户、消息的发送者和目标用户、房间里的用户
 */
public class UserModel {
    private String id;
    private String user_id;
    private String user_nickname;
    private String avatar;
    private String headdress;
    private String headwear_url;
    private String car_name;
    private String car_type;
    private String car_svga;
    private String car_svga_url;
    private String img_key;
    private String entry_effects;
    /**
     * The flags stay strings; only is_admin and is_kick_out have boolean getters.
     */
    private String is_admin;
    private String is_kick_out;
    private String is_ban_voice;
    private String level;
    private String noble_img;
    private String is_vip;
    /**
     * Read through SaveData.getToken and posted as the token parameter of every Api request.
     */
    private String token;
    /**
     * Read through SaveData.getUserSig and cleared on message senders along with token.
     */
    private String user_sig;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 只设置了 id 的用户（上麦、抱麦消息）以 id 作为 user_id
     */
    public String getUser_id() {
        // A user with only id "12" reports user_id "12", but an empty user_id is returned as it
        // is. fastjson serializes through getters, so such a user also carries user_id when sent
        // in a message, while Gson, which reads fields, leaves it out.
        return user_id != null ? user_id : id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHeaddress() {
        return headdress;
    }

    public void setHeaddress(String headdress) {
        this.headdress = headdress;
    }

    public String getHeadwear_url() {
        return headwear_url;
    }

    public void setHeadwear_url(String headwear_url) {
        this.headwear_url = headwear_url;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCar_svga() {
        return car_svga;
    }

    public void setCar_svga(String car_svga) {
        this.car_svga = car_svga;
    }

    public String getCar_svga_url() {
        return car_svga_url;
    }

    public void setCar_svga_url(String car_svga_url) {
        this.car_svga_url = car_svga_url;
    }

    public String getImg_key() {
        return img_key;
    }

    public void setImg_key(String img_key) {
        this.img_key = img_key;
    }

    public String getEntry_effects() {
        return entry_effects;
    }

    public void setEntry_effects(String entry_effects) {
        this.entry_effects = entry_effects;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public boolean getIs_admin_b() {
        // True only for exactly "1"; null, "0" or any other text gives false.
        return "1".equals(is_admin);
    }

    public String getIs_kick_out() {
        return is_kick_out;
    }

    public void setIs_kick_out(String is_kick_out) {
        this.is_kick_out = is_kick_out;
    }

    public boolean getIs_kick_out_b() {
        // Follows the same rule: only the exact text "1" is true.
        return "1".equals(is_kick_out);
    }

    public String getIs_ban_voice() {
        return is_ban_voice;
    }

    public void setIs_ban_voice(String is_ban_voice) {
        this.is_ban_voice = is_ban_voice;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getNoble_img() {
        return noble_img;
    }

    public void setNoble_img(String noble_img) {
        this.noble_img = noble_img;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_sig() {
        return user_sig;
    }

    public void setUser_sig(String user_sig) {
        this.user_sig = user_sig;
    }
}
