/*
 * Gathers the data tied to one group chat in one object: the linked activity, the conversation
 * record, the member list and count, a roleType number, the settings record and a count of notify
 * messages. Three nested static classes hold those sub-records, and unlike the outer class they do
 * not extend Entity. All of them only store and return values, passing references through. Nothing
 * checks that memberCount matches the size of memberList, or that the chatId values in the nested
 * records agree.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

import java.util.List;

public class GroupSettingBean extends Entity
{

    /**
     * The three sub-record fields are null until their setters run, so callers must check them
     * before reading nested values.
     */
    private ActivityInfoEntity activityInfo;

    private ConversationInfoEntity conversationInfo;

    private int memberCount;

    /**
     * Stored by reference, so changes made to the list after setMemberList are seen through
     * getMemberList.
     */
    private List<GroupMemberBean> memberList;

    /**
     * roleType is a plain int with no named codes here, and it reads 0 until setRoleType runs.
     */
    private int roleType;

    private SettingsEntity settings;


    /**
     * Kept apart from memberCount and from ConversationInfoEntity.unreadCount; the class holds
     * each of these counts on its own.
     */
    private int notifyMessageCount;

    public int getNotifyMessageCount() {
        return notifyMessageCount;
    }

    public void setNotifyMessageCount(int notifyMessageCount) {
        this.notifyMessageCount = notifyMessageCount;
    }

    public void setActivityInfo(ActivityInfoEntity activityInfo) {
        this.activityInfo = activityInfo;
    }

    public void setConversationInfo(ConversationInfoEntity conversationInfo) {
        this.conversationInfo = conversationInfo;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setSettings(SettingsEntity settings) {
        this.settings = settings;
    }

    public void setMemberList(List<GroupMemberBean> memberList) {
        this.memberList = memberList;
    }

    public ActivityInfoEntity getActivityInfo() {
        return activityInfo;
    }

    public ConversationInfoEntity getConversationInfo() {
        return conversationInfo;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getRoleType() {
        return roleType;
    }

    public SettingsEntity getSettings() {
        return settings;
    }

    public List<GroupMemberBean> getMemberList() {
        return memberList;
    }

    /**
     * Activity fields are stored as given: price is an int, startDate and endDate are longs, and
     * nothing checks that startDate comes before endDate.
     */
    public static class ActivityInfoEntity {

        /**
         * activityBatchId and activityId are both kept, and the class does not derive one from the
         * other.
         */
        private int activityBatchId;

        private int activityId;

        private String activityTitle;

        private String clubName;

        private String cover;

        private long endDate;

        /**
         * Held as an int, so it cannot carry fractions; how it maps to an amount is left to the
         * code that reads it.
         */
        private int price;

        private long startDate;

        public void setActivityBatchId(int activityBatchId) {
            this.activityBatchId = activityBatchId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public void setClubName(String clubName) {
            this.clubName = clubName;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public int getActivityBatchId() {
            return activityBatchId;
        }

        public int getActivityId() {
            return activityId;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public String getClubName() {
            return clubName;
        }

        public String getCover() {
            return cover;
        }

        public long getEndDate() {
            return endDate;
        }

        public int getPrice() {
            return price;
        }

        public long getStartDate() {
            return startDate;
        }
    }

    /**
     * Conversation record. chatId and chatTitle repeat fields also found in GroupInfoBean and
     * SettingsEntity.chatId, and nothing keeps them in step.
     */
    public static class ConversationInfoEntity
    {

        /**
         * activeExpireDate and modifyDate are longs that read 0 until set.
         */
        private long activeExpireDate;

        private String chatAvatar;

        private int chatCode;

        private int chatId;

        private String chatTitle;

        private int chatType;

        private long modifyDate;

        /**
         * Receiver and sender are each given by an id plus a type int, set separately.
         */
        private int receiverId;

        private int receiverType;

        /**
         * recentMsg is an int, not message text.
         */
        private int recentMsg;

        private int senderId;

        private int senderType;

        /**
         * unreadCount is an int kept apart from the outer notifyMessageCount.
         */
        private int unreadCount;

        public void setActiveExpireDate(long activeExpireDate) {
            this.activeExpireDate = activeExpireDate;
        }

        public void setChatAvatar(String chatAvatar) {
            this.chatAvatar = chatAvatar;
        }

        public void setChatCode(int chatCode) {
            this.chatCode = chatCode;
        }

        public void setChatId(int chatId) {
            this.chatId = chatId;
        }

        public void setChatTitle(String chatTitle) {
            this.chatTitle = chatTitle;
        }

        public void setChatType(int chatType) {
            this.chatType = chatType;
        }

        public void setModifyDate(long modifyDate) {
            this.modifyDate = modifyDate;
        }

        public void setReceiverId(int receiverId) {
            this.receiverId = receiverId;
        }

        public void setReceiverType(int receiverType) {
            this.receiverType = receiverType;
        }

        public void setRecentMsg(int recentMsg) {
            this.recentMsg = recentMsg;
        }

        public void setSenderId(int senderId) {
            this.senderId = senderId;
        }

        public void setSenderType(int senderType) {
            this.senderType = senderType;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public long getActiveExpireDate() {
            return activeExpireDate;
        }

        public String getChatAvatar() {
            return chatAvatar;
        }

        public int getChatCode() {
            return chatCode;
        }

        public int getChatId() {
            return chatId;
        }

        public String getChatTitle() {
            return chatTitle;
        }

        public int getChatType() {
            return chatType;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public int getReceiverId() {
            return receiverId;
        }

        public int getReceiverType() {
            return receiverType;
        }

        public int getRecentMsg() {
            return recentMsg;
        }

        public int getSenderId() {
            return senderId;
        }

        public int getSenderType() {
            return senderType;
        }

        public int getUnreadCount() {
            return unreadCount;
        }
    }

    /**
     * Per-chat switches: followed is an int, while msgAlert and msgShield are Strings, so each
     * needs its own comparison when read.
     */
    public static class SettingsEntity
    {
        private int chatId;

        private int followed;

        /**
         * String rather than boolean; a fresh instance returns null from getMsgAlert and
         * getMsgShield.
         */
        private String msgAlert;

        private String msgShield;

        public void setChatId(int chatId) {
            this.chatId = chatId;
        }

        public void setFollowed(int followed) {
            this.followed = followed;
        }

        public void setMsgAlert(String msgAlert) {
            this.msgAlert = msgAlert;
        }

        public void setMsgShield(String msgShield) {
            this.msgShield = msgShield;
        }

        public int getChatId() {
            return chatId;
        }

        public int getFollowed() {
            return followed;
        }

        public String getMsgAlert() {
            return msgAlert;
        }

        public String getMsgShield() {
            return msgShield;
        }
    }


}
