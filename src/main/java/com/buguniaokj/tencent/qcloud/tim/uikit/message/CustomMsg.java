/*
 * Base for room IM messages. The constructor fills sender with a copy of the logged-in user, and
 * parseToTIMMessage wraps this object's fastjson bytes, including subclass fields, in one custom
 * element of a new TIMMessage. The copy is made by a JSON round trip, so clearing credentials on
 * it leaves SaveData's user intact.
 */
package com.buguniaokj.tencent.qcloud.tim.uikit.message;

import com.alibaba.fastjson.JSON;
import com.http.okhttp.base.SaveData;
import com.http.okhttp.base.UserModel;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

/**
 * 房间 IM 消息的基类。消息以 fastjson 转成 JSON（UTF-8 字节）放进一个自定义元素发出，
 * 收到后先以 CustomMsg 读出 type，再解析成 type 对应的类：JSON.parseObject(data, 类)
 */
public class CustomMsg {
    /**
     * Tells the receiver which subclass to parse the message into; it stays 0 until set.
     */
    private int type;
    private UserModel sender;
    private UserModel user;
    // 只在本地标记，不随消息发出
    private transient boolean readLocal;

    public CustomMsg() {
        // 发送者为当前登录用户；token 和 user_sig 不随消息发出
        sender = JSON.parseObject(JSON.toJSONString(SaveData.getInstance().getUserInfo()), UserModel.class);
        // These calls act on the parsed copy, so the saved user keeps its token and user_sig.
        sender.setToken(null);
        sender.setUser_sig(null);
    }

    public TIMMessage parseToTIMMessage() {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(JSON.toJSONBytes(this));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UserModel getSender() {
        return sender;
    }

    public void setSender(UserModel sender) {
        this.sender = sender;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public boolean isReadLocal() {
        return readLocal;
    }

    public void setReadLocal(boolean readLocal) {
        this.readLocal = readLocal;
    }
}
