/*
 * A flat user record whose values arrive through setters, with several alternate input names
 * collapsed into one field. setNickName and setNickname both store into nickname. The follow,
 * fans, apply and interest id setters all store into userId. Most getters return the stored values
 * directly, while getNickname and getUserId first check fallback fields. sex and userType are kept
 * as raw integers.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.baseutils.StringUtils;

/**
 * 该接口返回的东西太不统一，这里进行统一
 */
public class LorroZaNew extends Entity {

    private long birthday;
    /**
     * Stored as given; nothing here computes it from the coordinates.
     */
    private double distance;
    private int sex;
    private String nickname;
    private int userId;
    private String hobby;

    private double longitude;
    private double latitude;

    private String userAvatar;
    private boolean followed;
    private String signature;

    private int userType;
    
    //互相关注
    private boolean reverseFollowed;
    
    //特殊返回的uid
    private int followUserId;
    private int fansUserId;
    private int applyUserId;
    private int interestUserId;

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Returns nickname unless it is null or empty, in which case it returns the nickName field,
     * which setNickName does not write.
     */
    public String getNickname() {
        if (StringUtils.isEmpty(nickname)) {
            return nickName;
        }
        return nickname;
    }

    private String nickName;

    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public long getBirthday() {
        return this.birthday;
    }

    public double getDistance() {
        return this.distance;
    }

    public int getSex() {
        return this.sex;
    }

    /**
     * Returns the first non-zero of applyUserId, interestUserId, followUserId and fansUserId, else
     * userId. Example: applyUserId 0 and interestUserId 7 gives 7, whatever userId holds. The
     * setters with those four names write userId, so their values come back through the final
     * branch.
     */
    public int getUserId() {
        if (applyUserId != 0) {
            return applyUserId;
        } else if (interestUserId != 0) {
            return interestUserId;
        } else if (followUserId != 0) {
            return followUserId;
        } else if (fansUserId != 0) {
            return fansUserId;
        } else {
            return userId;
        }
    }

    public String getHobby() {
        return this.hobby;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public String getUserAvatar() {
        return this.userAvatar;
    }

    public boolean isFollowed() {
        return this.followed;
    }

    public String getSignature() {
        return this.signature;
    }

    public int getUserType() {
        return this.userType;
    }

    public boolean isReverseFollowed() {
        return reverseFollowed;
    }

    public void setReverseFollowed(boolean reverseFollowed) {
        this.reverseFollowed = reverseFollowed;
    }
    
    /**
     * Each alternate-id setter overwrites userId, so the last one called wins.
     */
    public void setFollowUserId(int followUserId) {
        this.userId = followUserId;
    }
    
    public void setFansUserId(int fansUserId) {
        this.userId = fansUserId;
    }
    
    public void setApplyUserId(int applyUserId) {
        this.userId = applyUserId;
    }
    
    public void setInterestUserId(int interestUserId) {
        this.userId = interestUserId;
    }
}
