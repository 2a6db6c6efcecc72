/*
 * Describes one group notification with its content, creator, operator, target, type, handling
 * result, read flag and dates, together with two groups of numeric codes for the message type and
 * the handling result. The bean does no work of its own: every field is set and read through a
 * matching setter and getter. Nothing in this class relates the codes to the fields.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

public class GroupMessageBean extends Entity {

    /**
     * Message-type codes run from 1 to 8 and are shared by every instance. They are public static
     * but not final, so any code can reassign them at runtime. Because they are not compile-time
     * constants, a switch statement cannot use them as case labels.
     */
    public static int MSG_TYPE_JOIN = 1,//加入
            MSG_TYPE_EXIT = 2,//退出
            MSG_TYPE_REMOVE = 3,//踢出
            MSG_TYPE_APPLY = 4,//申请
            MSG_TYPE_INVITE = 5,//邀请
            MSG_TYPE_DEAL = 6,//处理申请
            MSG_TYPE_SOON_END_ = 7,//即将结束
            MSG_TYPE_ENDED = 8;//已结束

    /**
     * Handling-result codes run from 1 to 4; like the type codes above, they are mutable static
     * ints rather than constants.
     */
    public static int DEAL_RESULT_PENDING = 1,//待处理
            DEAL_RESULT_AGREED = 2,//通过
            DEAL_RESULT_REJECTEDG = 3,//拒绝
            DEAL_RESULT_INVALID = 4;//失效

    private String content;

    /**
     * createDate and modifyDate are longs while the ids are ints; a fresh instance reads 0 for all
     * of them.
     */
    private long createDate;

    private int creator;

    /**
     * dealResult accepts any int; nothing checks it against the DEAL_RESULT codes, and the 0 of a
     * fresh instance matches none of them.
     */
    private int dealResult;

    private int groupMessageId;

    private int messageId;

    private int modifier;

    private long modifyDate;

    private String msgAvatar;

    private String msgTitle;

    /**
     * msgType is a plain int; nothing checks it against the MSG_TYPE codes, so values outside 1 to
     * 8 are stored as given.
     */
    private int msgType;

    private int msgValue;

    private int msgValueType;

    private String operate;

    private int operatorId;

    private String operatorName;

    /**
     * readFlag and state are Strings, not booleans or ints, so callers must compare them with
     * equals and handle null on a fresh instance.
     */
    private String readFlag;

    private String remark;

    private String state;

    private String targetName;

    private int targetType;

    private int targetValue;

    private int userId;

    public void setDealResult(int dealResult) {
        this.dealResult = dealResult;
    }

    public void setModifier(int modifier) {
        this.modifier = modifier;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public void setGroupMessageId(int groupMessageId) {
        this.groupMessageId = groupMessageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setMsgAvatar(String msgAvatar) {
        this.msgAvatar = msgAvatar;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setMsgValue(int msgValue) {
        this.msgValue = msgValue;
    }

    public void setMsgValueType(int msgValueType) {
        this.msgValueType = msgValueType;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUserId(int userId){
        this.userId = userId;
    }

    public int getDealResult() {
        return dealResult;
    }

    public int getModifier() {
        return modifier;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getRemark() {
        return remark;
    }

    public String getTargetName() {
        return targetName;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getTargetValue() {
        return targetValue;
    }


    public String getContent() {
        return content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getCreator() {
        return creator;
    }

    public int getGroupMessageId() {
        return groupMessageId;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getMsgAvatar() {
        return msgAvatar;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getMsgValue() {
        return msgValue;
    }

    public int getMsgValueType() {
        return msgValueType;
    }

    public String getOperate() {
        return operate;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public String getState() {
        return state;
    }

    public int getUserId() {
        return userId;
    }
}
