/*
 * Chat message carrying text plus the uid and nickname of the user it @-mentions; the constructor
 * fixes its type at 70.
 */
package com.melnodex.peiwan.modle;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * @ 用户的聊天消息
 */
public class CustomAtUserMsg extends CustomMsg {
    /**
     * The message body; the mention's target is held in the two fields below.
     */
    private String msg_content;
    private String at_uid;
    private String at_user_nickname;

    public CustomAtUserMsg() {
        // Set in the constructor, so every instance carries 70 without the sender setting it.
        setType(70);
    }

    public String getMsg_content() { return msg_content; }
    public void setMsg_content(String msg_content) { this.msg_content = msg_content; }
    public String getAt_uid() { return at_uid; }
    public void setAt_uid(String at_uid) { this.at_uid = at_uid; }
    public String getAt_user_nickname() { return at_user_nickname; }
    public void setAt_user_nickname(String at_user_nickname) { this.at_user_nickname = at_user_nickname; }
}
