/*
 * Immutable value holding a selected gift's id and its position, both fixed in the constructor and
 * exposed through getters.
 */
package com.ixnenor.common.event;

/**
 * 礼物页选中礼物
 */
public class CuckooSelectGiftEvent {
    private String giftId;
    private int selectPos;

    public CuckooSelectGiftEvent(String giftId, int selectPos) {
        this.giftId = giftId;
        this.selectPos = selectPos;
    }

    public String getGiftId() {
        return giftId;
    }

    public int getSelectPos() {
        return selectPos;
    }
}
