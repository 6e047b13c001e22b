/*
 * Mutable record of one gift event: sender name and avatar, receiver name, and the gift's id,
 * name, image and count. GiftNewContentView reads only the three names and the count to build its
 * text. The avatar, id and image are stored but not read there.
 */
package com.ixnenor.common.newgift.newanim.anim.model;

/**
 * 礼物横幅动画的一条：谁送给谁什么礼物几个
 */
public class GiftAnimationModel {
    private String sendUserName;
    private String sendUserAvatar;
    private String toUserName;
    private String giftId;
    private String giftName;
    private String giftImg;
    /**
     * Held as an int, so a count given as text, such as "520", must be converted before
     * setGiftCount. An unset count is 0 and shows as x0.
     */
    private int giftCount;

    public String getSendUserName() { return sendUserName; }
    public void setSendUserName(String sendUserName) { this.sendUserName = sendUserName; }
    public String getSendUserAvatar() { return sendUserAvatar; }
    public void setSendUserAvatar(String sendUserAvatar) { this.sendUserAvatar = sendUserAvatar; }
    public String getToUserName() { return toUserName; }
    public void setToUserName(String toUserName) { this.toUserName = toUserName; }
    public String getGiftId() { return giftId; }
    public void setGiftId(String giftId) { this.giftId = giftId; }
    public String getGiftName() { return giftName; }
    public void setGiftName(String giftName) { this.giftName = giftName; }
    public String getGiftImg() { return giftImg; }
    public void setGiftImg(String giftImg) { this.giftImg = giftImg; }
    public int getGiftCount() { return giftCount; }
    public void setGiftCount(int giftCount) { this.giftCount = giftCount; }
}
