/*
 * Read-only gift record filled by JSON parsing: id, name, image and coin, plus giftnum, the held
 * count for bag gifts, all kept as strings.
 */
package com.ixnenor.common.newgift.code.bean;

/**
 * 礼物（背包礼物带持有数量 giftnum）
 */
public class GiftModel {
    private String id;
    private String name;
    private String img;
    private String coin;
    private String giftnum;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getCoin() {
        return coin;
    }

    public String getGiftnum() {
        return giftnum;
    }
}
