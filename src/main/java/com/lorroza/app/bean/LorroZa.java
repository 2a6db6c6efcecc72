/*
 * Holds one user row as mutable fields, each written through its own setter. They cover identity
 * and profile, interests, the follow flag, leader and membership flags, a position with its
 * distance, and fan and follow counts. Getters return stored values directly, and the interests
 * list is returned as the same object.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

import java.util.List;

/**
 * A user row of the older fan, follow and nearby lists, filled by LorroZaList and LorroZaResult.
 * sex holds "男" or "女"; distance is in metres, -1 when unknown.
 */
public class LorroZa extends Entity {

    private int uid;
    private String nickName;
    private String portrait;
    private String sex;
    private String signature;
    private List<String> interests;
    private boolean attention;
    private boolean leader;
    private boolean systemMember;
    private boolean member;
    /**
     * Latitude and longitude default to 0, so an unset position reads as 0,0 rather than as
     * missing.
     */
    private double latitude;
    private double longitude;
    private double distance;
    private int fans;
    private int attentions;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this row.
     */
    public List<String> getInterests() {
        return interests;
    }

    public void setInterests(List<String> interests) {
        this.interests = interests;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public boolean isLeader() {
        return leader;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
    }

    public boolean isSystemMember() {
        return systemMember;
    }

    /**
     * The names do not pair up as a JavaBeans property. Introspection maps isSystemMember to
     * "systemMember" but setIsSystemMember to "isSystemMember", so tools that match getters to
     * setters by name treat them as two properties.
     */
    public void setIsSystemMember(boolean systemMember) {
        this.systemMember = systemMember;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * fans and attentions are stored as int counts and start at 0 until set.
     */
    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setAttentions(int attentions) {
        this.attentions = attentions;
    }
}
