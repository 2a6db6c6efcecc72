/*
 * Holds one friend's registration data (identity, contact, sex, ID card type and number,
 * registration status) with plain accessors. Static helpers turn status and card-type codes into
 * Chinese labels and back. getCardStr and getCardTypeInt share the label constants, so both
 * directions agree for those three labels. getApplyStatue decodes only the first two status codes.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

public class ApplyFriend extends Entity {
	
	// 报名状态
	public static final int APPLY_STATUS_UNPAY = 0;
	public static final int APPLY_STATUS_REGISTED = 1;
	public static final int APPLY_STATUS_NORMAL = 2;

	private long friendId;
	private String friendUserId;
	private int friendType;

	private long userId;
	private String name;
	private String mobile;
	private int sex;
	private String adultFlag;
	private String nickname;

	private int cardType;
	private String cardValue;
	
	/**
	 * Decoded for display by getApplyStatue; the setter accepts any int.
	 */
	private int applyStatus;
	
	public void setFriendUserId(String friendUserId) {
		this.friendUserId = friendUserId;
	}
	public void setFriendType(int friendType) {
		this.friendType = friendType;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setAdultFlag(String adultFlag) {
		this.adultFlag = adultFlag;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public void setCardValue(String cardValue) {
		this.cardValue = cardValue;
	}
	public void setCardType(int cardType) {
		this.cardType = cardType;
	}
	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}
	public void setFriendId(long friendId) {
		this.friendId = friendId;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getFriendUserId() {
		return friendUserId;
	}
	public int getFriendType() {
		return friendType;
	}
	public int getSex() {
		return sex;
	}
	public String getNickname() {
		return nickname;
	}
	public String getAdultFlag() {
		return adultFlag;
	}
	public String getName() {
		return name;
	}
	public long getUserId() {
		return userId;
	}
	public String getCardValue() {
		return cardValue;
	}
	public int getCardType() {
		return cardType;
	}
	public int getApplyStatus() {
		return applyStatus;
	}
	public long getFriendId() {
		return friendId;
	}
	public String getMobile() {
		return mobile;
	}
	
	/**
	 * Label strings shared by getCardStr and getCardTypeInt; changing one changes both mappings.
	 */
	public final static String CARDTYPE_SFZ_STR = "身份证";
	public final static String CARDTYPE_HZ_STR = "护照";
	public final static String CARDTYPE_TBZ_STR = "台胞证";
	
	// 证件类型
	public final static int CARYTYPE_SFZ = 1;
	public final static int CARDTYPE_TBZ = 2;
	public final static int CARDTYPE_GTSFZ = 3;
	public final static int CARDTYPE_HZ = 4;
	
	/**
	 * Returns an empty string for any code outside 1–4; e.g. getCardStr(4) gives the passport
	 * label and getCardStr(0) gives "".
	 */
	public static String getCardStr(int type) {
		String str = "";
		
		switch (type) {
		case CARYTYPE_SFZ:
			str = CARDTYPE_SFZ_STR;
			break;
			
		case CARDTYPE_TBZ:
			str = CARDTYPE_TBZ_STR;
			break;
			
		case CARDTYPE_GTSFZ:
			str = "港澳通行证";
			break;
			
		case CARDTYPE_HZ:
			str = CARDTYPE_HZ_STR;
			break;
			
		default:
			break;
		}
		
		return str;
	}
	
	/**
	 * Compares only against the three label constants and returns -1 for any other text; type must
	 * be non-null because equals is called on it.
	 */
	public static int getCardTypeInt(String type) {
		int result = -1;
		if(type.equals(CARDTYPE_SFZ_STR)) {
			result = CARYTYPE_SFZ;
		}else if(type.equals(CARDTYPE_HZ_STR)) {
			result = CARDTYPE_HZ;
		}else if(type.equals(CARDTYPE_TBZ_STR)) {
			result = CARDTYPE_TBZ;
		}
		return result;
		
	}
	
	/**
	 * Only codes 0 and 1 have labels; any other value, such as APPLY_STATUS_NORMAL (2), gives an
	 * empty string.
	 */
	public static String getApplyStatue(int status){
		
		String s = "";
		switch (status) {
		case APPLY_STATUS_UNPAY: // 待付款
			s = "待付款";
			break;
			
		case APPLY_STATUS_REGISTED: // 已报名
			s = "已报名";
			break;
		}
		return s;
	}
}
