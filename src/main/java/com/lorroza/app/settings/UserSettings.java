/*
 * Mirrors a User to and from the flat key-value properties that AppContext stores, one key per
 * field. loadUser builds a fresh User by reading each key and converting text to ints, longs,
 * booleans or a list. saveUser writes the same keys back as strings, plus four
 * message-notification switches as raw booleans. clearSession removes only the uid and token keys.
 * The key strings in loadUser and saveUser must match exactly, or a saved value is never read
 * back.
 */
package com.lorroza.app.settings;

import com.lorroza.app.AppContext;
import com.lorroza.app.bean.User;
import com.lorroza.core.baseutils.StringUtils;
import com.yuntongxun.ecdemo.common.utils.SettingItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户设置
 * 
 */
public class UserSettings {

	private AppContext appContext;

	public UserSettings(AppContext appContext) {
		this.appContext = appContext;
	}

	/**
	 * The four private helpers pass straight through to AppContext, so every read and write here
	 * goes to the same store.
	 */
	private String getProperty(String key) {
		return appContext.getProperty(key);
	}

	private Object getPropertyOrDefault(String key, Object defaultValue) {
		return appContext.getProperty(key, defaultValue);
	}

	private void setProperty(String key, Object value) {
		appContext.setProperty(key, value);
	}

	private void removeProperties(String... keys) {
		appContext.removeProperty(keys);
	}

	public User loadUser() {
		User user = new User();
		// uid is saved with String.valueOf and read back through StringUtils.toInt, with 0 as the
		// fallback argument.
		user.setUid(StringUtils.toInt(getProperty("user.uid"), 0));
		user.setUserName(getProperty("user.userName"));
		user.setPassWord(getProperty("user.passWord"));
		user.setNickName(getProperty("user.nickName"));
		user.setName(getProperty("user.name"));
		user.setPortrait(getProperty("user.portrait"));
		user.setSex(getProperty("user.sex"));
		user.setProvince(getProperty("user.province"));
		user.setCity(getProperty("user.city"));
		user.setPhone(getProperty("user.phone"));
		user.setCertificates(getProperty("user.certificates"));
		user.setCertificatesNum(getProperty("user.certificatesNum"));
		user.setContact(getProperty("user.contact"));
		user.setContactPhone(getProperty("user.contactPhone"));
		user.setBirthday(StringUtils.toLong(getProperty("user.birthday")));
		// The leader flag is kept under "user.type" as the text of a boolean and converted back
		// with StringUtils.toBool.
		user.setLeader(StringUtils.toBool(getProperty("user.type")));
		user.setSignature(getProperty("user.signture"));
		String interests = getProperty("user.interests");
		user.setToken(getProperty("user.token"));
		user.setIMToken(getProperty("user.im.token"));
		user.setIMKey(getProperty("user.im.key"));
		// Interests are one string split on '-': "a-b-c" gives [a, b, c], "a-b-" gives [a, b]
		// because split drops trailing empty parts, and null or "" gives an empty list.
		if (interests == null || interests.equals("")) {
			user.setInterests(new ArrayList<String>());
		} else {
			String[] temp = interests.split("-");
			// Copied into an ArrayList because Arrays.asList is fixed-size, so callers can add to
			// or remove from the interests list.
			List<String> strs = new ArrayList<String>(Arrays.asList(temp));
			user.setInterests(strs);
		}
		user.setSexFlag(getProperty("user.sexflag"));
		user.setInviteCode(getProperty("user.invitenumber"));
		user.setInviteeCode(getProperty("user.inviteenumber"));
		user.setUserCode(getProperty("user.usercode"));
		user.setHasFriends(StringUtils.toBool(getProperty("user.ishasfriends")));
		user.setInviteesFlag(StringUtils.toBool(getProperty("user.inviteeflag")));
		// The only field read with a default passed to AppContext; the value comes back as an
		// Object and is converted by StringUtils.toInt.
		user.setLorrozaSecretaryUserId(StringUtils.toInt(getPropertyOrDefault("user.secretary", "264768690")));
		user.setQq(getProperty("qq.bind"));
		user.setWx(getProperty("wx.bind"));
		user.setSina(getProperty("sina.bind"));
		return user;
	}

	/**
	 * Numbers and booleans are turned into text with String.valueOf, so loadUser's StringUtils
	 * conversions can parse them.
	 */
	public void saveUser(final User user) {
		setProperty("user.uid", String.valueOf(user.getUid()));
		setProperty("user.userName", user.getUserName());
		setProperty("user.passWord", user.getPassWord());
		setProperty("user.nickName", user.getNickName());
		setProperty("user.name", user.getName());
		setProperty("user.portrait", user.getPortrait());
		setProperty("user.sex", user.getSex());
		setProperty("user.birthday", String.valueOf(user.getBirthday()));
		setProperty("user.interests", user.getInterestsString());
		setProperty("user.token", user.getToken());
		setProperty("user.province", user.getProvince());
		setProperty("user.city", user.getCity());
		setProperty("user.phone", user.getPhone());
		setProperty("user.certificates", user.getCertificates());
		setProperty("user.certificatesNum", user.getCertificatesNum());
		setProperty("user.contact", user.getContact());
		setProperty("user.contactPhone", user.getContactPhone());
		setProperty("user.type", String.valueOf(user.isLeader()));
		setProperty("user.signture", user.getSignature());
		setProperty("user.sexflag", user.getSexFlag());
		setProperty("user.invitenumber", user.getInviteCode());
		setProperty("user.inviteenumber", user.getInviteeCode());
		setProperty("user.inviteeflag", String.valueOf(user.isInviteesFlag()));
		setProperty("user.usercode", user.getUserCode());
		setProperty("user.im.key", user.getIMKey());
		setProperty("user.im.token", user.getIMToken());
		setProperty("user.ishasfriends", String.valueOf(user.isHasFriends()));
		setProperty("user.secretary", String.valueOf(user.getLorrozaSecretaryUserId()));
		setProperty("qq.bind", user.getQq());
		setProperty("wx.bind", user.getWx());
		setProperty("sina.bind", user.getSina());

		// These four switches go through the Object-typed setProperty as booleans rather than
		// strings, and loadUser does not read them.
		setProperty(SettingItem.SETTINGS_NEW_MSG_SWITCH.getKey(), user.isMsgAlert());
		setProperty(SettingItem.SETTINGS_NEW_MSG_SOUND.getKey(), user.isSoundAlert());
		setProperty(SettingItem.SETTINGS_NEW_MSG_SHAKE.getKey(), user.isVibratingAlert());
		setProperty(SettingItem.SETTINGS_NEW_MSG_BLOCK.getKey(), user.isShieldStrangers());
	}

	/**
	 * 清除会话相关信息
	 */
	public void clearSession() {
		// Only uid and token are removed; the profile fields, IM keys and bindings stay stored for
		// the next loadUser.
		removeProperties("user.uid");
		removeProperties("user.token");
	}
}
