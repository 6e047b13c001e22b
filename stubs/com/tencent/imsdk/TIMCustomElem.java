// Stand-in for the Tencent IM SDK's TIMCustomElem: a message element carrying the app's own bytes.
package com.tencent.imsdk;

public class TIMCustomElem {
    private byte[] data;

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
