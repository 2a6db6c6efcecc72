package com.yuntongxun.ecdemo.ui.chatting.model;

import com.yuntongxun.ecsdk.ECMessage;

/**
 * Tag of a clickable part of a chat row: the message, what was tapped (2 voice, 3 picture,
 * 4 send state, 5 location, 6 notice, 7 notice confirm) and the row's adapter position.
 */
public class ChattingItemInfo {

    public ECMessage message;
    public int type;
    public int position;
    public boolean isFrom;

    public static ChattingItemInfo create(ECMessage message, int type, int position) {
        return create(message, type, position,
                message != null && message.getDirection() == ECMessage.Direction.RECEIVE);
    }

    public static ChattingItemInfo create(ECMessage message, int type, int position, boolean isFrom) {
        ChattingItemInfo info = new ChattingItemInfo();
        info.message = message;
        info.type = type;
        info.position = position;
        info.isFrom = isFrom;
        return info;
    }
}
