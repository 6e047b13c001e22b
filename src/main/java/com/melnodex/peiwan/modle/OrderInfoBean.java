/*
 * Read-only order info held entirely as strings, including coin and num. Multiplying unit price by
 * count therefore means parsing both first; there are no setters.
 */
package com.melnodex.peiwan.modle;

/**
 * 订单信息：陪玩用户、游戏、单价和局数
 */
public class OrderInfoBean {
    private String avatar;
    private String user_nickname;
    private String game_name;
    private String coin;
    private String num;

    public String getAvatar() {
        return avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getCoin() {
        return coin;
    }

    public String getNum() {
        return num;
    }
}
