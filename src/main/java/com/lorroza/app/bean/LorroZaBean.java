/*
 * Describes one user with profile fields, a distance and two follow flags. Two getters derive
 * their value from several fields. getNickname falls back between two spellings of the nickname.
 * getUserId takes the first non-zero of four id fields before falling back to userId. The
 * remaining members store and return values as given.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.baseutils.StringUtils;

public class LorroZaBean extends Entity {

    /**
     * The four extra id fields default to 0, which getUserId treats as absent, so an id of 0 is
     * never chosen from them.
     */
    private int applyUserId;

    /**
     * birthday is a long that reads 0 until setBirthday runs.
     */
    private long birthday;

    /**
     * distance is a double kept as given; nothing here computes it from latitude and longitude.
     */
    private double distance;

    private int fansUserId;

    private int followUserId;

    /**
     * followed and reverseFollowed are separate flags, and both are false on a fresh instance.
     */
    private boolean followed;

    private String hobby;

    private int interestUserId;

    private double latitude;

    private double longitude;

    private String nickName;

    private String nickname;

    private boolean reverseFollowed;

    private int sex;

    private String signature;

    private String userAvatar;

    private int userId;

    private int userType;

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

    public String getNickname() {
        // Returns nickname unless StringUtils.isEmpty reports it empty; in that case it returns
        // nickName, which may itself be null.
        return StringUtils.isEmpty(nickname) ? nickName : nickname;
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public long getBirthday() {
        return birthday;
    }

    public double getDistance() {
        return distance;
    }

    public int getSex() {
        return sex;
    }

    public int getUserId() {
        // Checks applyUserId, interestUserId, followUserId and fansUserId in that order and
        // returns the first non-zero one, else userId. For example, applyUserId 0, interestUserId
        // 42 and followUserId 7 give 42.
        return applyUserId != 0 ? applyUserId : (interestUserId != 0 ? interestUserId : (followUserId != 0 ? followUserId : (fansUserId != 0 ? fansUserId : userId)));
    }

    public String getHobby() {
        return hobby;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public boolean isFollowed() {
        return followed;
    }

    public String getSignature() {
        return signature;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isReverseFollowed() {
        return reverseFollowed;
    }

    public void setReverseFollowed(boolean reverseFollowed) {
        this.reverseFollowed = reverseFollowed;
    }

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
