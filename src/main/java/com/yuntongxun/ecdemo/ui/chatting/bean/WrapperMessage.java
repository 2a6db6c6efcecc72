package com.yuntongxun.ecdemo.ui.chatting.bean;

import com.yuntongxun.ecsdk.ECMessage;

/**
 * An SDK message with the app's data about it: msgId is the server's message id, contentType and
 * messageType the app's kinds, nickname/avatar the sender's, chatTitle/chatAvatar the chat's.
 */
public class WrapperMessage {
    private ECMessage ecMessage;
    private String msgId;
    private int contentType;
    private int messageType;
    private String nickname;
    private String avatar;
    private String chatTitle;
    private String chatAvatar;
    private int roleType;
    private boolean isJoin;
    private int targetId;
    private int groupSystemMsgType;

    public ECMessage getEcMessage() {
        return ecMessage;
    }

    public void setEcMessage(ECMessage ecMessage) {
        this.ecMessage = ecMessage;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getChatTitle() {
        return chatTitle;
    }

    public void setChatTitle(String chatTitle) {
        this.chatTitle = chatTitle;
    }

    public String getChatAvatar() {
        return chatAvatar;
    }

    public void setChatAvatar(String chatAvatar) {
        this.chatAvatar = chatAvatar;
    }

    /** The receiver's role in the group. */
    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    /** For a system tip: whether it tells of the user joining. */
    public void setIsJoin(boolean isJoin) {
        this.isJoin = isJoin;
    }

    /** For a group system message: the user it is about. */
    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    /** For a group system message: its kind (the content type of the pushed message). */
    public void setGroupSystemMsgType(int groupSystemMsgType) {
        this.groupSystemMsgType = groupSystemMsgType;
    }
}
