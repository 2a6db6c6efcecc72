/*
 * Holds one message record as plain fields, each with a setter and a getter that pass the value
 * through, with nothing computed or checked. Ints and longs read 0 and object fields null until
 * set.
 */
package com.lorroza.app.bean;

/**
 * Unlike the other beans in this package, it does not extend Entity and is a flat class with no
 * nested types.
 */
public class DynamicMsg {
    private int userId;
    private int messageId;
    private int viewAppId;
    private int messageType;
    private String subject;
    private String content;
    /**
     * Declared as Object, so any value type is accepted; readers must test and cast it before use,
     * for example with instanceof Integer or instanceof String.
     */
    private Object targetType;
    /**
     * A String while targetType is an Object; targetLink below is a third independent field, and
     * none of the three is derived from another.
     */
    private String targetValue;
    private long createDate;
    /**
     * readFlag and state are Strings rather than booleans; any text is stored and nothing here
     * interprets it.
     */
    private String readFlag;
    private int sendUserId;
    private String targetLink;
    private String messageImage;
    private String state;
    private long modifyDate;
    /**
     * validDate and expireDate are independent longs; nothing checks that one comes before the
     * other or compares either with createDate.
     */
    private long validDate;
    private long expireDate;
    /**
     * appId and viewAppId are separate ints with their own setters; setting one leaves the other
     * unchanged.
     */
    private int appId;
    private int userType;
    private String nickName;
    private String userAvatar;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setViewAppId(int viewAppId) {
        this.viewAppId = viewAppId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTargetType(Object targetType) {
        this.targetType = targetType;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public void setSendUserId(int sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setTargetLink(String targetLink) {
        this.targetLink = targetLink;
    }

    public void setMessageImage(String messageImage) {
        this.messageImage = messageImage;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setValidDate(long validDate) {
        this.validDate = validDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getAppId() {
        return appId;
    }

    public int getViewAppId() {
        return viewAppId;
    }

    public int getMessageId() {
        return messageId;
    }

    public int getUserId() {
        return userId;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public Object getTargetType() {
        return targetType;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public int getSendUserId() {
        return sendUserId;
    }

    public String getTargetLink() {
        return targetLink;
    }

    public String getMessageImage() {
        return messageImage;
    }

    public String getState() {
        return state;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public long getValidDate() {
        return validDate;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public int getUserType() {
        return userType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
