/*
 * Models one row of the contact or recent-chat list as a type int beside a nested ContantsEntity
 * that carries the fields for both kinds of row. The nested entity groups contact fields (followed
 * user id, nickname, avatar) and recent-session fields (chat id, code, title, avatar and type,
 * sender and receiver ids and types, unread count, dates). These are followed by follower counts
 * and a user id. Every member is a plain accessor.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

/**
 * 联系人、最近聊天会话列表Bean
 * 
 */
public class ContactBean extends Entity {
	private ContantsEntity contants;
	/**
	 * Stored as given; nothing in this class interprets it.
	 */
	private int type;

	public void setContants(ContantsEntity contants) {
		this.contants = contants;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ContantsEntity getContants() {
		return contants;
	}

	public int getType() {
		return type;
	}

	/**
	 * Static nested, so it can be created without an enclosing ContactBean instance.
	 */
	public static class ContantsEntity extends Entity {
		// 联系人
		private int followUserId;
		/**
		 * nickName and nickname are separate fields: getNickName and getNickname return different
		 * values, and only nickName has a setter.
		 */
		private String nickName;
		private String userAvatar;
		private String nickname;

		// 最近聊天会话
		private long activeExpireDate;
		/**
		 * activeExpireDate and modifyDate are long, while the ids, types and counts in this group,
		 * recentMsg included, are int.
		 */
		private String chatAvatar;
		private int chatCode;
		private int chatId;
		private String chatTitle;
		private int chatType;
		private long modifyDate;
		private int receiverId;
		private int receiverType;
		private int recentMsg;
		private int senderId;
		private int senderType;
		/**
		 * unreadCount is stored as given; nothing here resets it or keeps it non-negative.
		 */
		private int unreadCount;

		private int fansCount;
		private int followCount;

		/**
		 * userId is separate from followUserId, senderId and receiverId; each has its own setter,
		 * and none is copied to another.
		 */
		private int userId;

		public int getFollowUserId() {
			return followUserId;
		}

		public void setFollowUserId(int followUserId) {
			this.followUserId = followUserId;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getUserAvatar() {
			return userAvatar;
		}

		public void setUserAvatar(String userAvatar) {
			this.userAvatar = userAvatar;
		}

		public String getNickname() {
			return nickname;
		}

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

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public int getFollowCount() {
			return followCount;
		}

		public void setFollowCount(int followCount) {
			this.followCount = followCount;
		}

		public int getFansCount() {
			return fansCount;
		}

		public void setFansCount(int fansCount) {
			this.fansCount = fansCount;
		}

	}

}
