package com.yuntongxun.ecdemo.ui.chatting.bean;

import com.lorroza.core.basedatatype.Entity;

/**
 * 群通知: a leader's notice in a group chat and how many members confirmed it. confirmStatus is 1
 * once the current user confirmed, 0 before. Kept as JSON in the message's user data.
 */
public class NotifyMessageBean extends Entity {
    private long messageId;
    private long chatId;
    private long senderId;
    private String senderNickname;
    private String content;
    private long createDate;
    private int confirmStatus;
    private int confirmCount;
    private int unconfirmCount;

    public long getMessageId() {
        return messageId;
    }

    public long getChatId() {
        return chatId;
    }

    public long getSenderId() {
        return senderId;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public String getContent() {
        return content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(int confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public int getConfirmCount() {
        return confirmCount;
    }

    public void setConfirmCount(int confirmCount) {
        this.confirmCount = confirmCount;
    }

    public int getUnconfirmCount() {
        return unconfirmCount;
    }

    public void setUnconfirmCount(int unconfirmCount) {
        this.unconfirmCount = unconfirmCount;
    }
}
