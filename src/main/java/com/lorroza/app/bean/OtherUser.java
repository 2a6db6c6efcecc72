/*
 * Holds the data for one user's page as plain mutable state: a profile record, a follow flag, two
 * counter records, an access URL, and separate lists of dynamics, led, attended and interest
 * activities, clubs and articles. The nested static classes define the shapes of the profile,
 * relation count, statistic, dynamic, attended activity and followed club records. Every value
 * goes in through a setter and comes out through a getter with no checks, conversions or derived
 * values, so whatever code fills the object decides what it holds. There are no static fields, so
 * nothing is shared between instances, and no call order is needed beyond setting a value before
 * reading it.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

import java.util.List;

public class OtherUser extends Entity{
	/**
	 * Null until setUserProfile is called, so getUserProfile can return null and callers must
	 * check it before reading profile fields.
	 */
	private UserProfileEntity userProfile;
	/**
	 * Primitive flag that defaults to false, so an object whose follow state was never set reads
	 * the same as one that is not followed.
	 */
	private boolean followed;
	/**
	 * Both this record and userStatistic carry followCount and fansCount. Nothing here keeps the
	 * two in step, so a caller should take both numbers from the same record.
	 */
	private UserRelatCountEntity userRelatCount;
	private UserStatisticEntity userStatistic;
	private String accessUrl;
	/**
	 * Items are DynamicBean.DynamicEntity, not the nested DynamicesEntity below. They are separate
	 * types, so moving data between them needs field-by-field copying.
	 */
	private List<DynamicBean.DynamicEntity> dynamices;
	/**
	 * leadActivities, attendActivities and interestActivities are three independent ClubActivity
	 * lists. Nothing removes an activity from one when it also appears in another.
	 */
	private List<ClubActivity> leadActivities;
	private List<ClubActivity> attendActivities;
	private List<Club.ClubExtendEntity> clubExtends;
	private List<FollowClubsEntity> followClubs;// 我关注的俱乐部
	private List<Article> articles;
	private List<ClubActivity> interestActivities;
	/**
	 * Holds whole DynamicBean objects, whereas dynamices holds DynamicEntity items. The two lists
	 * are typed differently and are filled independently.
	 */
	private List<DynamicBean> detailWrapperResponses;
	
	public List<DynamicBean> getDetailWrapperResponses() {
		return detailWrapperResponses;
	}

	public void setDetailWrapperResponses(List<DynamicBean> detailWrapperResponses) {
		this.detailWrapperResponses = detailWrapperResponses;
	}

	/**
	 * Setters store the given reference as is, without copying. Later changes to a passed list or
	 * record therefore show through the matching getter, and changes made through a getter's
	 * result show in this object.
	 */
	public void setUserProfile(UserProfileEntity userProfile) {
		this.userProfile = userProfile;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public void setUserRelatCount(UserRelatCountEntity userRelatCount) {
		this.userRelatCount = userRelatCount;
	}

	public void setUserStatistic(UserStatisticEntity userStatistic) {
		this.userStatistic = userStatistic;
	}

	public void setAccessUrl(String accessUrl) {
		this.accessUrl = accessUrl;
	}

	public void setDynamices(List<DynamicBean.DynamicEntity> dynamices) {
		this.dynamices = dynamices;
	}

	public void setLeadActivities(List<ClubActivity> leadActivities) {
		this.leadActivities = leadActivities;
	}

	public void setAttendActivities(List<ClubActivity> attendActivities) {
		this.attendActivities = attendActivities;
	}

	public void setClubExtends(List<Club.ClubExtendEntity> clubExtends) {
		this.clubExtends = clubExtends;
	}

	public void setFollowClubs(List<FollowClubsEntity> followClubs) {
		this.followClubs = followClubs;
	}

	public void setArticles(List<Article> articles) {
		this.articles = articles;
	}

	public void setInterestActivities(List<ClubActivity> interestActivities) {
		this.interestActivities = interestActivities;
	}

	public UserProfileEntity getUserProfile() {
		return userProfile;
	}

	public boolean isFollowed() {
		return followed;
	}

	public UserRelatCountEntity getUserRelatCount() {
		return userRelatCount;
	}

	public UserStatisticEntity getUserStatistic() {
		return userStatistic;
	}

	public String getAccessUrl() {
		return accessUrl;
	}

	public List<DynamicBean.DynamicEntity> getDynamices() {
		return dynamices;
	}

	public List<?> getLeadActivities() {
		return leadActivities;
	}

	public List<ClubActivity> getAttendActivities() {
		return attendActivities;
	}

	public List<Club.ClubExtendEntity> getClubExtends() {
		return clubExtends;
	}

	public List<FollowClubsEntity> getFollowClubs() {
		return followClubs;
	}

	public List<Article> getArticles() {
		return articles;
	}

	public List<ClubActivity> getInterestActivities() {
		return interestActivities;
	}

	/**
	 * Profile record. Its numeric fields are primitives, so any value never assigned reads as 0 or
	 * 0.0 rather than null, and a missing userId cannot be told apart from an id of 0.
	 */
	public static class UserProfileEntity {
		private int userId;
		private int userCode;
		private String nickname;
		private String userAvatar;
		private int sex;
		private String hobby;
		private String signature;
		private String province;
		private String city;
		/**
		 * latitude and longitude both default to 0.0, so an unset location reads as the point 0,0.
		 * It cannot be told apart from a real position there by these fields alone.
		 */
		private double latitude;
		private double longitude;
		/**
		 * Stored as a raw int with no range check; the meaning of each value is decided by the
		 * code that reads it.
		 */
		private int userType;
		private long updateTime;

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public void setUserCode(int userCode) {
			this.userCode = userCode;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setUserAvatar(String userAvatar) {
			this.userAvatar = userAvatar;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public void setHobby(String hobby) {
			this.hobby = hobby;
		}

		public void setSignature(String signature) {
			this.signature = signature;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}

		public void setUserType(int userType) {
			this.userType = userType;
		}

		public void setUpdateTime(long updateTime) {
			this.updateTime = updateTime;
		}

		public int getUserId() {
			return userId;
		}

		public int getUserCode() {
			return userCode;
		}

		public String getNickname() {
			return nickname;
		}

		public String getUserAvatar() {
			return userAvatar;
		}

		public int getSex() {
			return sex;
		}

		public String getHobby() {
			return hobby;
		}

		public String getSignature() {
			return signature;
		}

		public String getProvince() {
			return province;
		}

		public String getCity() {
			return city;
		}

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}

		public int getUserType() {
			return userType;
		}

		public long getUpdateTime() {
			return updateTime;
		}
	}

	/**
	 * Relation counts paired with a userId, so the counts can be matched to the user they were
	 * taken for. All three ints default to 0 when not set.
	 */
	public static class UserRelatCountEntity {
		private int userId;
		private int followCount;
		private int fansCount;

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public void setFollowCount(int followCount) {
			this.followCount = followCount;
		}

		public void setFansCount(int fansCount) {
			this.fansCount = fansCount;
		}

		public int getUserId() {
			return userId;
		}

		public int getFollowCount() {
			return followCount;
		}

		public int getFansCount() {
			return fansCount;
		}
	}

	/**
	 * Per-user counters. The int counts default to 0 when not set, and nothing here checks them
	 * against the sizes of the lists held by OtherUser; for example, articleCount can be 5 while
	 * articles holds 2 items.
	 */
	public static class UserStatisticEntity {
		private int followCount;
		private int fansCount;
		private int articleCount;
		private int dynamicCount;
		private int ledActivityCount;
		/**
		 * Typed as Object, unlike the other counters, so it keeps whatever value is assigned, null
		 * included. A caller must check its runtime type before using it as a number.
		 */
		private Object unReadMsgCount;
		private int applyActivityCount;

		public void setFollowCount(int followCount) {
			this.followCount = followCount;
		}

		public void setFansCount(int fansCount) {
			this.fansCount = fansCount;
		}

		public void setArticleCount(int articleCount) {
			this.articleCount = articleCount;
		}

		public void setDynamicCount(int dynamicCount) {
			this.dynamicCount = dynamicCount;
		}

		public void setLedActivityCount(int ledActivityCount) {
			this.ledActivityCount = ledActivityCount;
		}

		public void setUnReadMsgCount(Object unReadMsgCount) {
			this.unReadMsgCount = unReadMsgCount;
		}

		public void setApplyActivityCount(int applyActivityCount) {
			this.applyActivityCount = applyActivityCount;
		}

		public int getFollowCount() {
			return followCount;
		}

		public int getFansCount() {
			return fansCount;
		}

		public int getArticleCount() {
			return articleCount;
		}

		public int getDynamicCount() {
			return dynamicCount;
		}

		public int getLedActivityCount() {
			return ledActivityCount;
		}

		public Object getUnReadMsgCount() {
			return unReadMsgCount;
		}

		public int getApplyActivityCount() {
			return applyActivityCount;
		}
	}

	/**
	 * Record for one dynamic with location, target, like state and image URLs. Primitives default
	 * to 0 or false, while imageUrlList stays null rather than empty until set, so loops over it
	 * need a null check.
	 */
	public static class DynamicesEntity {
		private int dynamicId;
		private int userId;
		private int dynamicUserType;
		private String content;
		private double longitude;
		private double latitude;
		/**
		 * targetType, targetValue, targetUrl and targetName are stored independently; no code here
		 * checks that they describe the same target.
		 */
		private int targetType;
		private int targetValue;
		private String targetUrl;
		private String targetName;
		private int type;
		private long createDate;
		private String operate;
		private String activityApplyInfo;
		private boolean liked;
		private List<String> imageUrlList;

		public void setDynamicId(int dynamicId) {
			this.dynamicId = dynamicId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public void setDynamicUserType(int dynamicUserType) {
			this.dynamicUserType = dynamicUserType;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public void setTargetType(int targetType) {
			this.targetType = targetType;
		}

		public void setTargetValue(int targetValue) {
			this.targetValue = targetValue;
		}

		public void setTargetUrl(String targetUrl) {
			this.targetUrl = targetUrl;
		}

		public void setTargetName(String targetName) {
			this.targetName = targetName;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setCreateDate(long createDate) {
			this.createDate = createDate;
		}

		public void setOperate(String operate) {
			this.operate = operate;
		}

		public void setActivityApplyInfo(String activityApplyInfo) {
			this.activityApplyInfo = activityApplyInfo;
		}

		public void setLiked(boolean liked) {
			this.liked = liked;
		}

		public void setImageUrlList(List<String> imageUrlList) {
			this.imageUrlList = imageUrlList;
		}

		public int getDynamicId() {
			return dynamicId;
		}

		public int getUserId() {
			return userId;
		}

		public int getDynamicUserType() {
			return dynamicUserType;
		}

		public String getContent() {
			return content;
		}

		public double getLongitude() {
			return longitude;
		}

		public double getLatitude() {
			return latitude;
		}

		public int getTargetType() {
			return targetType;
		}

		public int getTargetValue() {
			return targetValue;
		}

		public String getTargetUrl() {
			return targetUrl;
		}

		public String getTargetName() {
			return targetName;
		}

		public int getType() {
			return type;
		}

		public long getCreateDate() {
			return createDate;
		}

		public String getOperate() {
			return operate;
		}

		public String getActivityApplyInfo() {
			return activityApplyInfo;
		}

		public boolean isLiked() {
			return liked;
		}

		public List<String> getImageUrlList() {
			return imageUrlList;
		}
	}

	/**
	 * Summary record of one activity with timing, capacity, price and per-user flags. Every value
	 * is stored exactly as given.
	 */
	public static class AttendActivitiesEntity {
		private int userId;
		private int activityId;
		private String title;
		/**
		 * beginTime, endTime and deadline are separate longs with no ordering enforced, so a
		 * deadline later than the end time is kept unchanged.
		 */
		private long beginTime;
		private long endTime;
		private long deadline;
		private int clubId;
		private String spot;
		private String cover;
		private int days;
		/**
		 * applicantPeoples and maxPeoples are independent, so nothing caps the first at the
		 * second; for example, 23 applicants against 20 places is stored as given.
		 */
		private int applicantPeoples;
		private int maxPeoples;
		private String startAddress;
		private String destination;
		/**
		 * A double, so decimal amounts such as 0.1 are held as binary approximations, and sums of
		 * several amounts can show small rounding differences.
		 */
		private double amount;
		private int activityStatus;
		private int viewCount;
		private String clubDomain;
		/**
		 * interested and interestCount are set separately, so changing one does not update the
		 * other.
		 */
		private boolean interested;
		private int interestCount;
		private boolean applyed;

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public void setActivityId(int activityId) {
			this.activityId = activityId;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setBeginTime(long beginTime) {
			this.beginTime = beginTime;
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}

		public void setDeadline(long deadline) {
			this.deadline = deadline;
		}

		public void setClubId(int clubId) {
			this.clubId = clubId;
		}

		public void setSpot(String spot) {
			this.spot = spot;
		}

		public void setCover(String cover) {
			this.cover = cover;
		}

		public void setDays(int days) {
			this.days = days;
		}

		public void setApplicantPeoples(int applicantPeoples) {
			this.applicantPeoples = applicantPeoples;
		}

		public void setMaxPeoples(int maxPeoples) {
			this.maxPeoples = maxPeoples;
		}

		public void setStartAddress(String startAddress) {
			this.startAddress = startAddress;
		}

		public void setDestination(String destination) {
			this.destination = destination;
		}

		public void setAmount(double amount) {
			this.amount = amount;
		}

		public void setActivityStatus(int activityStatus) {
			this.activityStatus = activityStatus;
		}

		public void setViewCount(int viewCount) {
			this.viewCount = viewCount;
		}

		public void setClubDomain(String clubDomain) {
			this.clubDomain = clubDomain;
		}

		public void setInterested(boolean interested) {
			this.interested = interested;
		}

		public void setInterestCount(int interestCount) {
			this.interestCount = interestCount;
		}

		public void setApplyed(boolean applyed) {
			this.applyed = applyed;
		}

		public int getUserId() {
			return userId;
		}

		public int getActivityId() {
			return activityId;
		}

		public String getTitle() {
			return title;
		}

		public long getBeginTime() {
			return beginTime;
		}

		public long getEndTime() {
			return endTime;
		}

		public long getDeadline() {
			return deadline;
		}

		public int getClubId() {
			return clubId;
		}

		public String getSpot() {
			return spot;
		}

		public String getCover() {
			return cover;
		}

		public int getDays() {
			return days;
		}

		public int getApplicantPeoples() {
			return applicantPeoples;
		}

		public int getMaxPeoples() {
			return maxPeoples;
		}

		public String getStartAddress() {
			return startAddress;
		}

		public String getDestination() {
			return destination;
		}

		public double getAmount() {
			return amount;
		}

		public int getActivityStatus() {
			return activityStatus;
		}

		public int getViewCount() {
			return viewCount;
		}

		public String getClubDomain() {
			return clubDomain;
		}

		public boolean isInterested() {
			return interested;
		}

		public int getInterestCount() {
			return interestCount;
		}

		public boolean isApplyed() {
			return applyed;
		}
	}

	/**
	 * Summary record of one followed club. follow defaults to false until set, and tags is a
	 * single String rather than a list.
	 */
	public static class FollowClubsEntity {
		private int clubId;
		private String name;
		private String brief;
		private String customBrief;
		private String tags;
		/**
		 * Typed as Object, so it keeps any assigned value, null included; callers must check the
		 * runtime type before treating it as a list.
		 */
		private Object activityTypeList;
		private String logo;
		private String favIcon;
		private String area;
		private String domain;
		private String province;
		private String city;
		private String url;
		private boolean follow;

		public void setClubId(int clubId) {
			this.clubId = clubId;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setBrief(String brief) {
			this.brief = brief;
		}

		public void setCustomBrief(String customBrief) {
			this.customBrief = customBrief;
		}

		public void setTags(String tags) {
			this.tags = tags;
		}

		public void setActivityTypeList(Object activityTypeList) {
			this.activityTypeList = activityTypeList;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setFavIcon(String favIcon) {
			this.favIcon = favIcon;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public void setDomain(String domain) {
			this.domain = domain;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setFollow(boolean follow) {
			this.follow = follow;
		}

		public int getClubId() {
			return clubId;
		}

		public String getName() {
			return name;
		}

		public String getBrief() {
			return brief;
		}

		public String getCustomBrief() {
			return customBrief;
		}

		public String getTags() {
			return tags;
		}

		public Object getActivityTypeList() {
			return activityTypeList;
		}

		public String getLogo() {
			return logo;
		}

		public String getFavIcon() {
			return favIcon;
		}

		public String getArea() {
			return area;
		}

		public String getDomain() {
			return domain;
		}

		public String getProvince() {
			return province;
		}

		public String getCity() {
			return city;
		}

		public String getUrl() {
			return url;
		}

		public boolean isFollow() {
			return follow;
		}
	}

}
