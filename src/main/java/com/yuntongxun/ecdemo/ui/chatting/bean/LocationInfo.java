/*
 * Holds one place shared in a chat: its coordinates, a title and address, and its map snapshot,
 * both as a local file and as an uploaded image. Members are plain getters and setters with no
 * checks.
 */
package com.yuntongxun.ecdemo.ui.chatting.bean;

import com.lorroza.core.basedatatype.Entity;

/**
 * 位置消息内容, kept as JSON in a message's userData.
 */
public class LocationInfo extends Entity {
    /**
     * Both coordinates stay 0.0 until set, as any unset String field stays null.
     */
    private double latitude;
    private double longitude;
    private String title;
    private String address;
    private String localPath;
    private String imageUrl;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** The map snapshot file, before it is uploaded. */
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** The uploaded map snapshot. */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Setting the URL leaves localPath as it is, so both can hold values at once.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
