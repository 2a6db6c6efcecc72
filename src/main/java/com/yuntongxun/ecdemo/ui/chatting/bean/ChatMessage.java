package com.yuntongxun.ecdemo.ui.chatting.bean;

/**
 * A message as the app's server pushes it through the IM channel (the JSON text of the IM
 * message). messageType says where it belongs (1 a 1:1 chat, 2 and 3 a group chat, 4 a group
 * system message, 5 a moments notice, 6 the secretary); contentType says what it holds, and
 * content is its JSON.
 */
public class ChatMessage {
    private long messageId;
    private int chatId;
    private int senderId;
    private String senderNickname;
    private String senderAvatar;
    private int senderRoleType;
    private int receiverRoleType;
    private String phone;
    private String chatTitle;
    private String chatAvatar;
    private int messageType;
    private int contentType;
    private String content;

    public long getMessageId() {
        return messageId;
    }

    public int getChatId() {
        return chatId;
    }

    public int getSenderId() {
        return senderId;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public int getSenderRoleType() {
        return senderRoleType;
    }

    public int getReceiverRoleType() {
        return receiverRoleType;
    }

    public String getPhone() {
        return phone;
    }

    public String getChatTitle() {
        return chatTitle;
    }

    public String getChatAvatar() {
        return chatAvatar;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }
}
