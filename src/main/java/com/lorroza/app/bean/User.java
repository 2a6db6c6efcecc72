/*
 * Holds one user's profile, account tokens and notification settings, filled mostly by parse from
 * the server's login-style JSON reply. parse reads code first and stops with only the message set
 * on a non-200 reply; otherwise it copies the userProfile fields through the setters, then the
 * optional top-level keys, then the token. The two getSex overloads convert between the server's
 * numeric sex code and the label kept in the sex field. getInterestsString joins the interests
 * list back into the dash-separated form that parse splits.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.baseutils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The logged-in user (or a profile read from the server). sex holds the label "男" or "女";
 * interests are the hobby labels, kept in the store as one string joined by "-".
 */
public class User extends Base {

	private int uid;
	private String userName;
	private String passWord;
	private String nickName;
	private String name;
	private String portrait;
	private String sex;
	private String sexFlag;
	/**
	 * Read by getAge as epoch milliseconds; 0 means no birthday.
	 */
	private long birthday;
	private String province;
	private String city;
	private String phone;
	private String email;
	private String signature;
	/**
	 * Stays null when the profile had no hobby text, and getInterestsString then returns "".
	 */
	private List<String> interests;
	private String certificates;
	private String certificatesNum;
	private String contact;
	private String contactPhone;
	/**
	 * True only when userType is 1; parse sets both from the same key.
	 */
	private boolean leader;
	/**
	 * 1 makes leader true and 10 makes isSystemUser true; there is no getter.
	 */
	private int userType;
	private String token;
	private String imKey;
	private String imToken;
	private String userCode;
	private String inviteCode;
	private String inviteeCode;
	private boolean inviteesFlag;
	private boolean hasFriends;
	/**
	 * 0 when the reply lacks the key, because parse reads it with optInt.
	 */
	private int lorrozaSecretaryUserId;
	private String qq;
	private String wx;
	private String sina;
	/**
	 * These four flags stay false unless the reply has userMsgNotificationSettings; each is true
	 * only when its value there is "U".
	 */
	private boolean msgAlert;
	private boolean soundAlert;
	private boolean vibratingAlert;
	private boolean shieldStrangers;
	private int fans;
	private int attentions;
	private boolean attention;
	private double lat;
	private double lng;

	/**
	 * Parses the reply of login, register, password reset and third-party login:
	 * {"code":200,"result":{"userProfile":{...},"hasFriends"?:b,"lorrozaSecretaryUserId"?:i,
	 * "userMsgNotificationSettings"?:{...},"dkToken":s}}. The userProfile keys are the ones
	 * MineStatic reads from user/myHome. On another code only the message is set.
	 */
	public static User parse(String str) throws JSONException {
		User u = new User();
		JSONObject json = new JSONObject(str);
		// getInt throws JSONException when code is missing, so such a reply never yields a User.
		u.setCode(json.getInt("code"));
		// A failed reply returns a User carrying only code and message; every profile field keeps
		// its default.
		if (u.getCode() != 200) {
			u.setMessage(json.getString("message"));
			return u;
		}
		JSONObject result = json.getJSONObject("result");
		// getJSONObject throws if result or userProfile is absent, so a 200 reply without them
		// fails the whole parse.
		JSONObject userProfile = result.getJSONObject("userProfile");
		u.setUid(userProfile.getInt("userId"));
		u.setUserName(userProfile.getString("userName"));
		// Only whether a password exists is kept, as in MineStatic.
		if (StringUtils.isEmpty(userProfile.getString("password"))) {
			u.setPassWord("");
		} else {
			u.setPassWord("pengyounitingshuoguoanlima");
		}
		u.setPhone(userProfile.getString("phone"));
		u.setPortrait(userProfile.getString("userAvatar"));
		u.setNickName(userProfile.getString("nickname"));
		u.setSignature(userProfile.getString("signature"));
		u.setName(userProfile.getString("name"));
		u.setCertificates(userProfile.getString("cardType"));
		u.setCertificatesNum(userProfile.getString("idCard"));
		u.setProvince(userProfile.getString("province"));
		u.setCity(userProfile.getString("city"));
		// The same userType value is read twice: once as the leader test, once stored as it is.
		u.setLeader(userProfile.getInt("userType") == 1);
		u.setUserType(userProfile.getInt("userType"));
		u.setBirthday(userProfile.getLong("birthday"));
		// optString gives "" for a missing hobby key, so this one check covers both a missing and
		// an empty hobby.
		String hobby = userProfile.optString("hobby");
		if (!hobby.equals("")) {
			// Wrapped in an ArrayList because Arrays.asList alone is fixed-size and could not be
			// added to later; e.g. "run-swim" gives [run, swim].
			u.setInterests(new ArrayList<String>(Arrays.asList(hobby.split("-"))));
		}
		// Only code 1 gives the male label; 0, 2 and any other code give the female label.
		u.setSex(getSex(userProfile.getInt("sex")));
		u.setQq(userProfile.getString("qq"));
		u.setWx(userProfile.getString("weixin"));
		u.setSina(userProfile.getString("sina"));
		u.setContact(userProfile.getString("emergencyName"));
		u.setContactPhone(userProfile.getString("emergencyPhone"));
		u.setSexFlag(userProfile.getString("sexFlag"));
		u.setInviteCode(userProfile.getString("inviteCode"));
		u.setInviteeCode(userProfile.getString("inviteeCode"));
		u.setInviteesFlag(userProfile.getBoolean("inviteesFlag"));
		u.setUserCode(userProfile.getString("userCode"));
		u.setIMKey(userProfile.getString("imKey"));
		u.setIMToken(userProfile.getString("imToken"));
		// optBoolean and optInt fall back to false and 0 when these top-level keys are absent.
		u.setHasFriends(result.optBoolean("hasFriends"));
		u.setLorrozaSecretaryUserId(result.optInt("lorrozaSecretaryUserId"));
		// Without the settings object the four alert flags keep their false defaults.
		if (result.has("userMsgNotificationSettings")) {
			JSONObject alert = result.getJSONObject("userMsgNotificationSettings");
			// getString throws if any of the four keys is missing once the object itself is
			// present.
			u.setMsgAlert("U".equals(alert.getString("msgAlert")));
			u.setSoundAlert("U".equals(alert.getString("soundAlert")));
			u.setVibratingAlert("U".equals(alert.getString("vibratingAlert")));
			u.setShieldStrangers("U".equals(alert.getString("shieldStrangers")));
		}
		// dkToken is required, so a 200 reply without it throws even after the profile was read.
		u.setToken(result.getString("dkToken"));
		return u;
	}

	/**
	 * Server sex code to label: 1 is "男", any other value "女".
	 */
	public static String getSex(int sex) {
		// Round trip: code 0 gives the female label and getSex(String) turns it back into 0, but
		// code 2 gives the same label and also comes back as 0.
		return sex == 1 ? "男" : "女";
	}

	/**
	 * Label to server sex code: "男" is 1, "女" is 0, anything else (also null) -1.
	 */
	public static int getSex(String sex) {
		// equals is called on the literal, so a null sex falls through to -1 without throwing.
		if ("男".equals(sex)) {
			return 1;
		} else if ("女".equals(sex)) {
			return 0;
		}
		return -1;
	}

	/**
	 * True when the character at position starts a surrogate pair (an emoji), so cutting the
	 * text after position would split it.
	 */
	public static boolean checkIsEmojCenterInPosition(String str, int position) {
		// The bounds tests come first, and short-circuiting keeps both charAt calls in range; e.g.
		// for "a" followed by one emoji (chars 1 and 2), position 1 gives true, while position 2
		// and position -1 give false.
		return str != null && position >= 0 && position + 1 < str.length()
				&& Character.isHighSurrogate(str.charAt(position))
				&& Character.isLowSurrogate(str.charAt(position + 1));
	}

	/**
	 * Age in whole years from birthday; 0 when no birthday is set or it lies in the future.
	 */
	public int getAge() {
		// A zero birthday counts as unset, not as the moment 0 of the epoch.
		if (birthday == 0) {
			return 0;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(birthday);
		// TimeUtils.getAge works from the calendar; any negative result is raised to 0 below.
		int age = TimeUtils.getAge(calendar);
		return age < 0 ? 0 : age;
	}

	/**
	 * The interests joined by "-", "" when there are none.
	 */
	public String getInterestsString() {
		// A null list gives ""; an empty list also gives "", because the loop never runs.
		if (interests == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < interests.size(); i++) {
			// The separator goes before every item except the first, e.g. [run, swim] gives
			// "run-swim". An item that contains "-" is split into two by the next parse.
			if (i > 0) {
				sb.append("-");
			}
			sb.append(interests.get(i));
		}
		return sb.toString();
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSexFlag() {
		return sexFlag;
	}

	public void setSexFlag(String sexFlag) {
		this.sexFlag = sexFlag;
	}

	public long getBirthday() {
		return birthday;
	}

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public List<String> getInterests() {
		return interests;
	}

	public void setInterests(List<String> interests) {
		this.interests = interests;
	}

	public String getCertificates() {
		return certificates;
	}

	public void setCertificates(String certificates) {
		this.certificates = certificates;
	}

	public String getCertificatesNum() {
		return certificatesNum;
	}

	public void setCertificatesNum(String certificatesNum) {
		this.certificatesNum = certificatesNum;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public boolean isLeader() {
		return leader;
	}

	public void setLeader(boolean leader) {
		this.leader = leader;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	/**
	 * userType 10 marks an official (system) account, as in LorroZaList.
	 */
	public boolean isSystemUser() {
		return userType == 10;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getIMKey() {
		return imKey;
	}

	public void setIMKey(String imKey) {
		this.imKey = imKey;
	}

	public String getIMToken() {
		return imToken;
	}

	public void setIMToken(String imToken) {
		this.imToken = imToken;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getInviteeCode() {
		return inviteeCode;
	}

	public void setInviteeCode(String inviteeCode) {
		this.inviteeCode = inviteeCode;
	}

	public boolean isInviteesFlag() {
		return inviteesFlag;
	}

	public void setInviteesFlag(boolean inviteesFlag) {
		this.inviteesFlag = inviteesFlag;
	}

	public boolean isHasFriends() {
		return hasFriends;
	}

	public void setHasFriends(boolean hasFriends) {
		this.hasFriends = hasFriends;
	}

	public int getLorrozaSecretaryUserId() {
		return lorrozaSecretaryUserId;
	}

	public void setLorrozaSecretaryUserId(int lorrozaSecretaryUserId) {
		this.lorrozaSecretaryUserId = lorrozaSecretaryUserId;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWx() {
		return wx;
	}

	public void setWx(String wx) {
		this.wx = wx;
	}

	public String getSina() {
		return sina;
	}

	public void setSina(String sina) {
		this.sina = sina;
	}

	public boolean isMsgAlert() {
		return msgAlert;
	}

	public void setMsgAlert(boolean msgAlert) {
		this.msgAlert = msgAlert;
	}

	public boolean isSoundAlert() {
		return soundAlert;
	}

	public void setSoundAlert(boolean soundAlert) {
		this.soundAlert = soundAlert;
	}

	public boolean isVibratingAlert() {
		return vibratingAlert;
	}

	public void setVibratingAlert(boolean vibratingAlert) {
		this.vibratingAlert = vibratingAlert;
	}

	public boolean isShieldStrangers() {
		return shieldStrangers;
	}

	public void setShieldStrangers(boolean shieldStrangers) {
		this.shieldStrangers = shieldStrangers;
	}

	public int getFans() {
		return fans;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public int getAttentions() {
		return attentions;
	}

	public void setAttentions(int attentions) {
		this.attentions = attentions;
	}

	public void setAttention(boolean attention) {
		this.attention = attention;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
