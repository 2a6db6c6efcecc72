package com.yuntongxun.ecdemo.ui.chatting.bean;

import com.lorroza.core.basedatatype.Entity;

/**
 * 位置消息内容, kept as JSON in a message's userData.
 */
public class LocationInfo extends Entity {
    private double latitude;
    private double longitude;
    private String title;
    private String address;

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
}
