/*
 * Mutable pair of nickname and uid for a user mentioned with @, with no validation; both stay null
 * until set.
 */
package com.melnodex.peiwan.json;

/**
 * 被 @ 的用户
 */
public class AtUserBean {
    private String nickName;
    private String uid;

    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
}
