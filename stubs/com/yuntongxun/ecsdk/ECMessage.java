// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk): a chat message held in memory.
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECMessageBody;

/**
 * Holds a chat message in memory through plain getters and setters; instances come only from
 * createECMessage, and a new message starts with direction SEND and status SENDING until set
 * otherwise.
 */
public class ECMessage {

    public enum Type {
        NONE
    }

    /** The demo's message table keeps the ordinal: the order must not change. */
    public enum Direction {
        SEND, RECEIVE, DRAFT
    }

    /** Kept by ordinal as well; READ (4) is read back as RECEIVE. */
    public enum MessageStatus {
        SENDING, SUCCESS, FAILED, RECEIVE, READ
    }

    private long id;
    private String msgId;
    private Type type;
    private Direction direction = Direction.SEND;
    private MessageStatus msgStatus = MessageStatus.SENDING;
    private String form;
    private String to;
    private String sessionId;
    private String userData;
    private long msgTime;
    private int version;
    private ECMessageBody body;

    private ECMessage(Type type) {
        this.type = type;
    }

    public static ECMessage createECMessage(Type type) {
        return new ECMessage(type);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public MessageStatus getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(MessageStatus msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public ECMessageBody getBody() {
        return body;
    }

    public void setBody(ECMessageBody body) {
        this.body = body;
    }
}
