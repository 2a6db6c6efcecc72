/*
 * Holds one entry of a user list: a profile record, a follow flag and a statistics record. The
 * outer class only stores and returns the two nested objects and the flag, with no checks.
 * ProfileEntity and UserStatisticEntity are nested static classes that carry plain fields with
 * setters and getters, and they do not extend Entity.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

public class LeaderListBean extends Entity
{

	/**
	 * profile and userStatistic are both null on a fresh instance, so callers reading nested
	 * fields must check them first.
	 */
	private ProfileEntity profile;
	
	/**
	 * False on a fresh instance, since nothing here sets a default.
	 */
	private boolean followed;

	private UserStatisticEntity userStatistic;

    public void setUserStatistic(UserStatisticEntity userStatistic) {
        this.userStatistic = userStatistic;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setProfile(ProfileEntity profile) {
        this.profile = profile;
    }

    public UserStatisticEntity getUserStatistic() {
        return userStatistic;
    }

    public boolean isFollowed() {
        return followed;
    }

    public ProfileEntity getProfile() {
        return profile;
    }

	/**
	 * Profile of one user. userId is a plain field here, with none of the fallback ids that
	 * LorroZaBean checks.
	 */
	public static class ProfileEntity {

        private String city;

		private String hobby;

		/**
		 * Coordinates are doubles that read 0.0 when unset, which is also a valid position, so
		 * callers cannot tell a missing location from one at 0,0.
		 */
		private double latitude;

		private double longitude;

		private String nickname;

        /**
         * city and province are separate Strings set on their own, and nothing checks that they
         * agree.
         */
        private String province;

		/**
		 * sex and userType are plain ints with no named codes in this class; both read 0 until
		 * set.
		 */
		private int sex;

		private String signature;

		/**
		 * updateTime is a long that reads 0 until setUpdateTime runs.
		 */
		private long updateTime;

		private String userAvatar;

		private int userId;

		private int userType;

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setProvince(String province) {
            this.province = province;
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

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getSex() {
            return sex;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getNickname() {
            return nickname;
        }

        public int getUserId() {
            return userId;
        }

        public String getProvince() {
            return province;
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

        public String getSignature() {
            return signature;
        }

        public int getUserType() {
            return userType;
        }

        public String getCity() {
            return city;
        }
    }

	public static class UserStatisticEntity {
		/**
		 * Counts held as ints default to 0, so an entity built without its setters reports zero
		 * rather than failing.
		 */
		private int articleCount;

		private int followCount;

		/**
		 * The only count held as a String: getUnReadMsgCount can return null on a fresh instance,
		 * and the value must be parsed before any arithmetic, unlike the int counts beside it.
		 */
		private String unReadMsgCount;

		private int ledActivityCount;

		private int fansCount;

		private int dynamicCount;

        public void setArticleCount(int articleCount) {
            this.articleCount = articleCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public void setUnReadMsgCount(String unReadMsgCount) {
            this.unReadMsgCount = unReadMsgCount;
        }

        public void setLedActivityCount(int ledActivityCount) {
            this.ledActivityCount = ledActivityCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setDynamicCount(int dynamicCount) {
            this.dynamicCount = dynamicCount;
        }

        public int getArticleCount() {
            return articleCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        public String getUnReadMsgCount() {
            return unReadMsgCount;
        }

        public int getLedActivityCount() {
            return ledActivityCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getDynamicCount() {
            return dynamicCount;
        }
    }
}
