/*
 * Image message stamped with type code 2. Path, width and height are set by the sender and read
 * back by receivers once TIMMsgModel parses type 2 into this class; width and height default to 0.
 */
package com.melnodex.peiwan.modle.custommsg;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;

/**
 * 图片消息
 */
public class CustomMsgImage extends CustomMsg {
    private String path;
    private int width;
    private int height;

    public CustomMsgImage() {
        setType(2);
    }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
}
