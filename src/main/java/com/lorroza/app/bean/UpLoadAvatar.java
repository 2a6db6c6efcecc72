package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Base;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * State of the three-step image upload: parseEncryption reads the upload/token reply,
 * parseToken the token/key reply fetched from the encryption link, parseUrl the reply of the
 * file upload. The later steps fill the same bean and set its code (and message on failure).
 */
public class UpLoadAvatar extends Base {

	private int userId;
	private String encryption;
	private String token;
	private String key;
	private String url;
	private File file;

	/**
	 * Reply {"code":200,"result":{"encryption":s}}.
	 */
	public static UpLoadAvatar parseEncryption(String str, int userId) throws JSONException {
		UpLoadAvatar upload = new UpLoadAvatar();
		upload.userId = userId;
		JSONObject json = readCode(upload, str);
		if (upload.getCode() == 200) {
			upload.encryption = json.getJSONObject("result").getString("encryption");
		}
		return upload;
	}

	/**
	 * Reply {"code":200,"result":{"token":s,"key":s}}.
	 */
	public static UpLoadAvatar parseToken(String str, UpLoadAvatar upload) throws JSONException {
		JSONObject json = readCode(upload, str);
		if (upload.getCode() == 200) {
			JSONObject result = json.getJSONObject("result");
			upload.token = result.getString("token");
			upload.key = result.getString("key");
		}
		return upload;
	}

	/**
	 * Reply {"code":200,"result":{"url":s}}.
	 */
	public static UpLoadAvatar parseUrl(String str, UpLoadAvatar upload) throws JSONException {
		JSONObject json = readCode(upload, str);
		if (upload.getCode() == 200) {
			upload.url = json.getJSONObject("result").getString("url");
		}
		return upload;
	}

	private static JSONObject readCode(UpLoadAvatar upload, String str) throws JSONException {
		JSONObject json = new JSONObject(str);
		upload.setCode(json.getInt("code"));
		if (upload.getCode() != 200) {
			upload.setMessage(json.getString("message"));
		}
		return json;
	}

	public int getUserId() {
		return userId;
	}

	public String getEncryption() {
		return encryption;
	}

	public String getToken() {
		return token;
	}

	public String getKey() {
		return key;
	}

	public String getUrl() {
		return url;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}
}
