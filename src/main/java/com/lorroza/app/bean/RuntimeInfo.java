/*
 * Holds the client's runtime parameters (application ids, platform, network, device, channel,
 * versions, push ids, login token, user id and position) in plain fields, and turns a subset of
 * them into a query string through toString. Callers fill the fields with setters first and then
 * call toString; no setter validates or derives anything.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.baseutils.StringUtils;

/**
 * Default values are 1 for both application ids and 2 for plat, while the other ints and the
 * doubles start at 0 and the strings at null until a setter runs.
 */
public class RuntimeInfo extends Base {
    //平台下不同的版本系列id
    private int bigAppid = 1;
    //平台下不同的子应用id
    private int appId = 1;
    //平台类型，默认为2
    private int plat = 2;
    //网络类型
    private int networkType;
    //设备标识
    private String deviceToken;
    //渠道号（应用对应的渠道）
    private String channel;
    //手机版本号（不是客户端的版本号）
    private String osVersion;
    //手机版本型号
    private String osModel;

    //应用的版本号
    private String version;
    //百度推送的push userId
    private String baiduUserId;
    //百度推送的push channelId
    private String baiduChannelId;
    //用户登录信息
    private String dkToken;
    //用户id
    private int userId;
    //用户上传的位置信息。
    private double longitude;
    /**
     * Longitude and latitude are stored as given with no range check, and toString does not
     * include them.
     */
    private double latitude;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public int getBigAppid() {
        return bigAppid;
    }

    public void setBigAppid(int bigAppid) {
        this.bigAppid = bigAppid;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getPlat() {
        return plat;
    }

    public void setPlat(int plat) {
        this.plat = plat;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * toString leaves both push ids out of the query string.
     */
    public String getBaiduChannelId() {
        return baiduChannelId;
    }

    public void setBaiduChannelId(String baiduChannelId) {
        this.baiduChannelId = baiduChannelId;
    }

    public String getBaiduUserId() {
        return baiduUserId;
    }

    public void setBaiduUserId(String baiduUserId) {
        this.baiduUserId = baiduUserId;
    }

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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getDkToken() {
        return dkToken;
    }

    public void setDkToken(String dkToken) {
        this.dkToken = dkToken;
    }

    @Override
    public String toString() {

        // Writes the keys in a fixed order starting with "?", so the result can be appended
        // straight after a path; each value goes in as is, and a null string field appears as the
        // text "null", e.g. "&channel=null".
        StringBuilder sb = new StringBuilder();
        sb.append("?userId=");
        sb.append(userId);

        sb.append("&big_app_id=");
        sb.append(bigAppid);

        sb.append("&app_id=");
        sb.append(appId);

        sb.append("&plat=");
        sb.append(plat);

        sb.append("&device_key=");
        sb.append(deviceToken);

        sb.append("&network_type=");
        sb.append(networkType);

        sb.append("&channel=");
        sb.append(channel);

        sb.append("&version=");
        sb.append(version);

        // The build key repeats the version field, so both keys carry the same text.
        sb.append("&build=");
        sb.append(version);

        sb.append("&device_version=");
        sb.append(osVersion);

        sb.append("&system_version=");
        sb.append(osModel);

        // gap is written as 0 whatever the fields hold.
        sb.append("&gap=");
        sb.append(0);

        // A null or empty dkToken still writes the key, giving "&dk_token=" with nothing after it,
        // so the key is present on every call.
        if (!StringUtils.isEmpty(dkToken)) {
            sb.append("&dk_token=");
            sb.append(dkToken);
        } else {
            sb.append("&dk_token=");
            sb.append("");
        }

        // Removing all whitespace also squeezes spaces inside values, e.g. an osModel of "ab cd"
        // is sent as "abcd".
        return sb.toString().replaceAll("\\s+", "");
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsModel() {
        return osModel;
    }

    public void setOsModel(String osModel) {
        this.osModel = osModel;
    }
}
