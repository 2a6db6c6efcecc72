/*
 * Holds one moment as plain mutable fields. These cover the author, the content and its type, a
 * position, a linked activity with its text, extra info and picture, pictures, like and comment
 * data, and a paging marker. Values arrive one at a time through setters. Getters return the
 * stored objects themselves, so changing a list from getPictures, getPraise or getComments changes
 * this moment too.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Base;

import java.util.List;

/**
 * A moment of the older dynamic screens, filled by DynamicList. A moment is addressed by id
 * together with time (its create date). praise is the list of likes, while isPraise tells
 * whether the viewer liked it. distance is in metres, -1 when unknown.
 */
public class Dynamic extends Base {

    private long id;
    private long time;
    private int uid;
    private String nickname;
    private String avatar;
    private boolean leader;
    private boolean isClub;
    private String operateType;
    private int type;
    private String content;
    /**
     * lat and lng default to 0, so a moment whose position was never set reads as 0,0 rather than
     * as missing.
     */
    private double lat;
    private double lng;
    private double distance;
    private int activityId;
    private String activityContent;
    private String activityOtherInfo;
    private String activityPic;
    private String targetUrl;
    private List<String> pictures;
    private boolean liked;
    private int praiseCount;
    private int commentCount;
    private List<Comment> praise;
    private List<Comment> comments;
    /**
     * This field has no setter, so it stays null unless it is filled without going through the
     * setters.
     */
    private String pagingFlag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
    }

    public void setIsClub(boolean isClub) {
        this.isClub = isClub;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public String getActivityOtherInfo() {
        return activityOtherInfo;
    }

    public void setActivityOtherInfo(String activityOtherInfo) {
        this.activityOtherInfo = activityOtherInfo;
    }

    public void setActivityPic(String activityPic) {
        this.activityPic = activityPic;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    /**
     * Reads the liked flag, which is a different field from the one getPraise returns. getPraise
     * gives the list of likes.
     */
    public boolean isPraise() {
        return liked;
    }

    /**
     * setPraise is overloaded: a boolean argument sets liked, and a List argument sets praise. So
     * setPraise(true) and setPraise(list) change different fields.
     */
    public void setPraise(boolean liked) {
        this.liked = liked;
    }

    /**
     * praiseCount is stored on its own, not worked out from the praise list. A caller that flips
     * liked has to adjust the count itself to keep the two in agreement, for example from 4 to 5
     * when the viewer likes the moment.
     */
    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<Comment> getPraise() {
        return praise;
    }

    public void setPraise(List<Comment> praise) {
        this.praise = praise;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public String getPagingFlag() {
        return pagingFlag;
    }
}
