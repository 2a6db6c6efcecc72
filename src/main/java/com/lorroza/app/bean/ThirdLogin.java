package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Account data from a third-party sign-in (type 0 WeChat, 1 QQ, 2 Weibo), sent to the server
 * login or bind call. gender is 1 for male, 0 for female.
 */
public class ThirdLogin extends Entity {

	private String accessToken;
	private String openId;
	private String unionid;
	private String userName;
	private String avatar;
	private int gender;
	private int type;
	private String platform;
	private List<String> hobby;

	/**
	 * Reads a WeChat OAuth reply. With login null it is the access_token reply
	 * ({access_token, openid, unionid?}) and a new ThirdLogin is returned; otherwise it is the
	 * userinfo reply ({nickname, headimgurl, sex (1 male, 2 female), unionid}) and login itself
	 * is filled and returned.
	 */
	public static ThirdLogin parse(ThirdLogin login, String str) throws JSONException {
		JSONObject json = new JSONObject(str);
		if (login == null) {
			login = new ThirdLogin();
			login.setAccessToken(json.getString("access_token"));
			login.setOpenId(json.getString("openid"));
			login.unionid = json.optString("unionid");
		} else {
			login.setUserName(json.getString("nickname"));
			login.setAvatar(json.getString("headimgurl"));
			login.setGender(json.getInt("sex") == 2 ? 0 : 1);
			login.unionid = json.optString("unionid", login.unionid);
			login.setType(0);
		}
		return login;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getUnionid() {
		return unionid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public List<String> getHobby() {
		return hobby;
	}

	public void setHobby(List<String> hobby) {
		this.hobby = hobby;
	}

	@Override
	public String toString() {
		return "ThirdLogin{type=" + type + ", platform=" + platform + ", openId=" + openId
				+ ", unionid=" + unionid + ", userName=" + userName + ", avatar=" + avatar
				+ ", gender=" + gender + ", hobby=" + hobby + "}";
	}
}
