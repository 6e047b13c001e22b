/*
 * Constants naming kinds of voice-room screen refresh; no data is attached.
 */
package com.melnodex.peiwan.ui.common;

/**
 * 语音房间界面刷新事件
 */
public enum Event {
    INFO, APPLY, ERR, NOTIFY, NOTIFY_MSG
}
