/*
 * Holds the client's runtime values: device token, app ids, platform, network type, channel,
 * version strings, location, user id and tokens. toString turns a subset of these into a URL query
 * string. Callers set each value through its setter before the query is built.
 */
package com.lorroza.core.basedatatype;

import com.lorroza.core.baseutils.StringUtils;

public class RuntimeInfo extends Base{
	private String deviceToken;
	public String getDeviceToken() {
		return deviceToken;
	}
	public  void setDeviceToken(String id){
		this.deviceToken = id;
	}


	public int getBigAppid() {
		return bigAppid;
	}

	public void setBigAppid(int bigAppid) {
		this.bigAppid = bigAppid;
	}
	/**
	 * bigAppid and appId both default to 1, and plat defaults to 2.
	 */
	private int bigAppid = 1;
	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	private int appId = 1;
	public int getPlat() {
		return plat;
	}

	public void setPlat(int plat) {
		this.plat = plat;
	}

	private int plat = 2;



	public int getNetworkType() {
		return networkType;
	}

	public void setNetworkType(int networkType) {
		this.networkType = networkType;
	}

	private int networkType;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	private String channel;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	private String version;//版本号
	private String osVersion;//OS版本号

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	private double longitude;
	private double latitude;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	private int userId;

	public String getDkToken() {
		return dkToken;
	}

	public void setDkToken(String dkToken) {
		this.dkToken = dkToken;
	}

	private String dkToken;

	/**
	 * Builds the common request query string, with all whitespace removed.
	 */
	@Override
	public String toString(){
		// Starts with "?" so the result can be appended straight to a base URL. Values are not
		// URL-encoded, and a null string field appears as the literal text "null". For example,
		// with userId 7, a null token and defaults elsewhere, the query begins
		// "?userId=7&big_app_id=1&app_id=1&plat=2&device_key=null". Location and clientID are not
		// included.
		StringBuilder sb=new StringBuilder();
		sb.append("?");
		sb.append("userId="+userId);
		sb.append("&"+"big_app_id="+bigAppid);
		sb.append("&"+"app_id="+appId);
		sb.append("&"+"plat="+plat);
		sb.append("&"+"device_key="+deviceToken);
		sb.append("&"+"network_type="+networkType);
		sb.append("&"+"channel="+channel);
		sb.append("&"+"version="+version);
		// version is sent twice, under both the version key and the build key.
		sb.append("&"+"build="+version);
		sb.append("&"+"device_version="+osVersion);
		sb.append("&"+"system_version="+osModel);
		sb.append("&"+"gap="+0);
		// The dk_token key is always written; when the token is null or empty its value is left
		// blank.
		if(!StringUtils.isEmpty(dkToken)){
			sb.append("&"+"dk_token="+dkToken);
		}else{
			sb.append("&"+"dk_token=");
		}
		// Removes whitespace inside values as well, so a version of "1.0 beta" is sent as
		// "1.0beta".
		return sb.toString().replaceAll("\\s+", "");
	}
	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	private String osModel;
	public String getOsModel() {
		return osModel;
	}

	public void setOsModel(String osModel) {
		this.osModel = osModel;
	}

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	private String clientID;
}
