/*
 * Holds the detail of one activity as a tree of plain value objects. The top-level bean gathers
 * the activity record, its destination and start addresses, the captain profile, applicant gender
 * counts, club data, statistics, batches, applicants, interested users and the ClubActivity items
 * in recmdActivityList. Every nested type is a static class extending Entity, with private fields
 * and setter/getter pairs that store and return values unchanged. A few accessors differ:
 * getAmount narrows its value, getIntensity reads a field of another name, and getApplyConfig
 * parses on read. No state is shared between instances. The one call order that matters is that
 * applyConfig must be set before getApplyConfig is called.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.baseutils.GsonUtils;

import java.util.List;

/**
 * Top-level container. Each field is returned exactly as it was assigned, so any field never set
 * keeps its Java default: null for every object and list field, and false for interested.
 */
public class ActivityDetailBean extends Entity {
	private ActivityEntity activity;
	private ActivityDestinationAddressEntity activityDestinationAddress;
	private CaptainEntity captain;
	private ActivityApplyGendersEntity activityApplyGenders;
	private ClubExtendEntity clubExtend;
	private ActivityStatisticEntity activityStatistic;
	private boolean interested;
	private String accessUrl;
	/**
	 * The lists are kept by reference. Setters store the caller's list and getters hand back that
	 * same list, so an element added through either side is visible to both.
	 */
	private List<BatchExtendResponseListEntity> batchExtendResponseList;
	private List<ActivityStartAddressListEntity> activityStartAddressList;
	private List<ApplyUserListEntity> applyUserList;
	private List<InterestUserListEntity> interestUserList;
    /**
     * Its accessors sit here, ahead of the nested types, rather than in the block of top-level
     * accessors at the end of the class. Its element type, ClubActivity, is not declared in this
     * file.
     */
    private List<ClubActivity> recmdActivityList;

    public List<ClubActivity> getRecmdActivityList() {
        return recmdActivityList;
    }

    public void setRecmdActivityList(List<ClubActivity> recmdActivityList) {
        this.recmdActivityList = recmdActivityList;
    }

	/**
	 * Flat record of one activity. Some values repeat data held elsewhere in the bean: viewCount
	 * and interestCount also live in ActivityStatisticEntity, and the captain id, nickname and
	 * avatar overlap the captain profile. Nothing keeps the copies in step, so a caller must
	 * choose which source to read.
	 */
	public static class ActivityEntity extends Entity {
		private int activityId;
		private String title;
		private String cover;
		private String pictures;
		private String type;
		private long beginTime;
		private long endTime;
		private long deadline;
		private int days;
		private int applicantPeoples;
		private int maxPeoples;
		private String startAddress;
		private String destination;
		/**
		 * Stored as a double but read back only through getAmount, which returns an int.
		 */
		private double amount;
		private int activityStatus;
		private int clubId;
		private int viewCount;
		private int interestCount;
		private String spot;
		private int advanceTime;
		private int category;
		private int strength;
		private int difficulty;
		/**
		 * This class has no setter for this field. It is read only through getIntensity, not
		 * through a getter named after the field.
		 */
		private String activityIndex;
		private double bailPercentage;
		private double prepaymentAmount;
		private int onlineCharge;
		private int createUserId;
		private String createUserNickname;
		private String phone;
		private long updateTime;
		private long createTime;
		private int captainId;
		private String captainNickname;
		private String captainAvatar;
		private int topStatus;
		private int topTime;
		private int activitySnapshortId;
		/**
		 * Declared as Object, yet the only setter in this class takes a String. getApplyConfig
		 * reads it through toString() on every call.
		 */
		private Object applyConfig;
		/**
		 * This field and the other Object-typed fields below come back exactly as assigned.
		 * Callers must check the runtime type before casting.
		 */
		private Object currentBatchJsonInfo;
		private int batchCount;
		private int typeCount;
		private Object equipment;
		private Object disclaimer;
		private Object changeNote;
		private String itinerary;
		private String detailedCosts;
		private String cautions;

		public void setActivityId(int activityId) {
			this.activityId = activityId;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setCover(String cover) {
			this.cover = cover;
		}

		public void setPictures(String pictures) {
			this.pictures = pictures;
		}

		public void setType(String type) {
			this.type = type;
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

		public void setClubId(int clubId) {
			this.clubId = clubId;
		}

		public void setViewCount(int viewCount) {
			this.viewCount = viewCount;
		}

		public void setInterestCount(int interestCount) {
			this.interestCount = interestCount;
		}

		public void setSpot(String spot) {
			this.spot = spot;
		}

		public void setAdvanceTime(int advanceTime) {
			this.advanceTime = advanceTime;
		}

		public void setCategory(int category) {
			this.category = category;
		}

		public void setStrength(int strength) {
			this.strength = strength;
		}

		public void setDifficulty(int difficulty) {
			this.difficulty = difficulty;
		}

		public void setBailPercentage(double bailPercentage) {
			this.bailPercentage = bailPercentage;
		}

		public void setPrepaymentAmount(double prepaymentAmount) {
			this.prepaymentAmount = prepaymentAmount;
		}

		public void setOnlineCharge(int onlineCharge) {
			this.onlineCharge = onlineCharge;
		}

		public void setCreateUserId(int createUserId) {
			this.createUserId = createUserId;
		}

		public void setCreateUserNickname(String createUserNickname) {
			this.createUserNickname = createUserNickname;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public void setUpdateTime(long updateTime) {
			this.updateTime = updateTime;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		public void setCaptainId(int captainId) {
			this.captainId = captainId;
		}

		public void setCaptainNickname(String captainNickname) {
			this.captainNickname = captainNickname;
		}

		public void setCaptainAvatar(String captainAvatar) {
			this.captainAvatar = captainAvatar;
		}

		public void setTopStatus(int topStatus) {
			this.topStatus = topStatus;
		}

		public void setTopTime(int topTime) {
			this.topTime = topTime;
		}

		public void setActivitySnapshortId(int activitySnapshortId) {
			this.activitySnapshortId = activitySnapshortId;
		}

		/**
		 * The parameter is a String even though the field is Object. Text stored here is what
		 * getApplyConfig later hands to GsonUtils.toBean, so it must be in a form that call can
		 * turn into an ApplyConfigEntity.
		 */
		public void setApplyConfig(String applyConfig) {
			this.applyConfig = applyConfig;
		}

		public void setCurrentBatchJsonInfo(Object currentBatchJsonInfo) {
			this.currentBatchJsonInfo = currentBatchJsonInfo;
		}

		public void setItinerary(String itinerary) {
			this.itinerary = itinerary;
		}

		public void setDetailedCosts(String detailedCosts) {
			this.detailedCosts = detailedCosts;
		}

		public void setBatchCount(int batchCount) {
			this.batchCount = batchCount;
		}

		public void setTypeCount(int typeCount) {
			this.typeCount = typeCount;
		}

		public void setEquipment(Object equipment) {
			this.equipment = equipment;
		}

		public void setDisclaimer(Object disclaimer) {
			this.disclaimer = disclaimer;
		}

		public void setChangeNote(Object changeNote) {
			this.changeNote = changeNote;
		}

		public void setCautions(String cautions) {
			this.cautions = cautions;
		}

		public int getActivityId() {
			return activityId;
		}

		public String getTitle() {
			return title;
		}

		public String getCover() {
			return cover;
		}

		public String getPictures() {
			return pictures;
		}

		public String getType() {
			return type;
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

		/**
		 * Narrows the stored double with a cast, which drops the fraction toward zero: 199.9 gives
		 * 199 and -0.5 gives 0. Under Java's narrowing rules, values outside the int range clamp
		 * to Integer.MAX_VALUE or Integer.MIN_VALUE, and NaN gives 0. The setter accepts
		 * fractions, but readers only ever see whole units.
		 */
		public int getAmount() {
			return (int) amount;
		}

		public int getActivityStatus() {
			return activityStatus;
		}

		public int getClubId() {
			return clubId;
		}

		public int getViewCount() {
			return viewCount;
		}

		public int getInterestCount() {
			return interestCount;
		}

		public String getSpot() {
			return spot;
		}

		public int getAdvanceTime() {
			return advanceTime;
		}

		public int getCategory() {
			return category;
		}

		public int getStrength() {
			return strength;
		}

		public int getDifficulty() {
			return difficulty;
		}

		/**
		 * Returns activityIndex under a different name. Code looking for that field's value must
		 * call this method.
		 */
		public String getIntensity() {
			return activityIndex;
		}

		public double getBailPercentage() {
			return bailPercentage;
		}

		public double getPrepaymentAmount() {
			return prepaymentAmount;
		}

		public int getOnlineCharge() {
			return onlineCharge;
		}

		public int getCreateUserId() {
			return createUserId;
		}

		public String getCreateUserNickname() {
			return createUserNickname;
		}

		public String getPhone() {
			return phone;
		}

		public long getUpdateTime() {
			return updateTime;
		}

		public long getCreateTime() {
			return createTime;
		}

		public int getCaptainId() {
			return captainId;
		}

		public String getCaptainNickname() {
			return captainNickname;
		}

		public String getCaptainAvatar() {
			return captainAvatar;
		}

		public int getTopStatus() {
			return topStatus;
		}

		public int getTopTime() {
			return topTime;
		}

		public int getActivitySnapshortId() {
			return activitySnapshortId;
		}

		/**
		 * Builds a new ApplyConfigEntity on each call by passing applyConfig.toString() to
		 * GsonUtils.toBean. Repeated calls parse again, and edits to the returned object are never
		 * written back into this activity. applyConfig must be non-null first, or the toString
		 * call throws NullPointerException.
		 */
		public ApplyConfigEntity getApplyConfig() {
			return GsonUtils.toBean(applyConfig.toString(),
					ApplyConfigEntity.class);
		}

		/**
		 * Returned raw, unlike applyConfig, which is parsed on every read.
		 */
		public Object getCurrentBatchJsonInfo() {
			return currentBatchJsonInfo;
		}

		public int getBatchCount() {
			return batchCount;
		}

		public int getTypeCount() {
			return typeCount;
		}

		public Object getEquipment() {
			return equipment;
		}

		public Object getDisclaimer() {
			return disclaimer;
		}

		public Object getChangeNote() {
			return changeNote;
		}

		public String getItinerary() {
			return itinerary;
		}

		public String getDetailedCosts() {
			return detailedCosts;
		}

		public String getCautions() {
			return cautions;
		}

		/**
		 * Flags built by getApplyConfig. Each one starts as false until its setter or the parse
		 * assigns it.
		 */
		public static class ApplyConfigEntity extends Entity {
			private boolean needRealName;
			private boolean needEmergencyContact;
			private boolean needMobile;
			private boolean needIdentification;
			private boolean needNickname;
			private boolean needGender;

			public void setNeedRealName(boolean needRealName) {
				this.needRealName = needRealName;
			}

			public void setNeedEmergencyContact(boolean needEmergencyContact) {
				this.needEmergencyContact = needEmergencyContact;
			}

			public void setNeedMobile(boolean needMobile) {
				this.needMobile = needMobile;
			}

			public void setNeedIdentification(boolean needIdentification) {
				this.needIdentification = needIdentification;
			}

			public void setNeedNickname(boolean needNickname) {
				this.needNickname = needNickname;
			}

			public void setNeedGender(boolean needGender) {
				this.needGender = needGender;
			}

			/**
			 * These boolean getters use the get prefix, while the other booleans in this file use
			 * is, so callers must use these exact names.
			 */
			public boolean getNeedRealName() {
				return needRealName;
			}

			public boolean getNeedEmergencyContact() {
				return needEmergencyContact;
			}

			public boolean getNeedMobile() {
				return needMobile;
			}

			public boolean getNeedIdentification() {
				return needIdentification;
			}

			public boolean getNeedNickname() {
				return needNickname;
			}

			public boolean getNeedGender() {
				return needGender;
			}
		}
	}

	/**
	 * Same fields as ActivityStartAddressListEntity, except that id is an Object here rather than
	 * an int. Code that handles both address kinds alike must convert id separately.
	 */
	public static class ActivityDestinationAddressEntity extends Entity {
		private Object id;
		private int activityId;
		private Object type;
		private Object subType;
		private int countryCode;
		private String countryName;
		private int provinceCode;
		private String provinceName;
		private int cityCode;
		private String cityName;
		private String address;
		/**
		 * Longitude and latitude default to 0.0 when never set, so a stored 0.0 cannot tell an
		 * unset coordinate from a real one at zero.
		 */
		private double longitude;
		private double latitude;
		private Object sort;
		private Object state;
		private Object schedule;

		public void setId(Object id) {
			this.id = id;
		}

		public void setActivityId(int activityId) {
			this.activityId = activityId;
		}

		public void setType(Object type) {
			this.type = type;
		}

		public void setSubType(Object subType) {
			this.subType = subType;
		}

		public void setCountryCode(int countryCode) {
			this.countryCode = countryCode;
		}

		public void setCountryName(String countryName) {
			this.countryName = countryName;
		}

		public void setProvinceCode(int provinceCode) {
			this.provinceCode = provinceCode;
		}

		public void setProvinceName(String provinceName) {
			this.provinceName = provinceName;
		}

		public void setCityCode(int cityCode) {
			this.cityCode = cityCode;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public void setSort(Object sort) {
			this.sort = sort;
		}

		public void setState(Object state) {
			this.state = state;
		}

		public void setSchedule(Object schedule) {
			this.schedule = schedule;
		}

		/**
		 * Returns whatever object was assigned, or null if none was. Compare
		 * ActivityStartAddressListEntity.getId, which returns 0 for an unset id.
		 */
		public Object getId() {
			return id;
		}

		public int getActivityId() {
			return activityId;
		}

		public Object getType() {
			return type;
		}

		public Object getSubType() {
			return subType;
		}

		public int getCountryCode() {
			return countryCode;
		}

		public String getCountryName() {
			return countryName;
		}

		public int getProvinceCode() {
			return provinceCode;
		}

		public String getProvinceName() {
			return provinceName;
		}

		public int getCityCode() {
			return cityCode;
		}

		public String getCityName() {
			return cityName;
		}

		public String getAddress() {
			return address;
		}

		public double getLongitude() {
			return longitude;
		}

		public double getLatitude() {
			return latitude;
		}

		public Object getSort() {
			return sort;
		}

		public Object getState() {
			return state;
		}

		public Object getSchedule() {
			return schedule;
		}
	}

	/**
	 * Pairs a profile with a lead count. profile stays null unless setProfile is called, so
	 * readers of getProfile need a null check before reaching the nickname or avatar.
	 */
	public static class CaptainEntity extends Entity {
		private ProfileEntity profile;
		private int activityLeadCount;

		public void setProfile(ProfileEntity profile) {
			this.profile = profile;
		}

		public void setActivityLeadCount(int activityLeadCount) {
			this.activityLeadCount = activityLeadCount;
		}

		public ProfileEntity getProfile() {
			return profile;
		}

		public int getActivityLeadCount() {
			return activityLeadCount;
		}

		/**
		 * Captain profile. Its updateTime is an Object while the activity's timestamps are long,
		 * so the two cannot be compared without converting this one first.
		 */
		public static class ProfileEntity extends Entity {
			private int userId;
			private String nickname;
			private String userAvatar;
			private int sex;
			private String hobby;
			private String signature;
			private String province;
			private String city;
			private double latitude;
			private double longitude;
			private int userType;
			private Object updateTime;

			public void setUserId(int userId) {
				this.userId = userId;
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

			public void setUpdateTime(Object updateTime) {
				this.updateTime = updateTime;
			}

			public int getUserId() {
				return userId;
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

			public Object getUpdateTime() {
				return updateTime;
			}
		}
	}

	/**
	 * The three counts are stored independently. Nothing here keeps total equal to male plus
	 * female, so a total of 10 with 4 male and 5 female is kept as given.
	 */
	public static class ActivityApplyGendersEntity extends Entity {
		private int total;
		private int male;
		private int female;

		public void setTotal(int total) {
			this.total = total;
		}

		public void setMale(int male) {
			this.male = male;
		}

		public void setFemale(int female) {
			this.female = female;
		}

		public int getTotal() {
			return total;
		}

		public int getMale() {
			return male;
		}

		public int getFemale() {
			return female;
		}
	}

	/**
	 * followed at this level and follow inside ClubEntity are separate flags with no link between
	 * them. Setting one leaves the other unchanged.
	 */
	public static class ClubExtendEntity extends Entity {
		private ClubEntity club;
		private Object clubAlliance;
		private boolean followed;

		public void setClub(ClubEntity club) {
			this.club = club;
		}

		public void setClubAlliance(Object clubAlliance) {
			this.clubAlliance = clubAlliance;
		}

		public void setFollowed(boolean followed) {
			this.followed = followed;
		}

		public ClubEntity getClub() {
			return club;
		}

		public Object getClubAlliance() {
			return clubAlliance;
		}

		public boolean isFollowed() {
			return followed;
		}

		/**
		 * tags is a single String, while activityTypeList is a List that is stored and returned by
		 * reference, like the top-level lists.
		 */
		public static class ClubEntity extends Entity {
			private int clubId;
			private String name;
			private String brief;
			private String customBrief;
			private String tags;
			private String logo;
			private String favIcon;
			private String area;
			private String domain;
			private String province;
			private String city;
			private String url;
			private boolean follow;
			private List<String> activityTypeList;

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

			public void setActivityTypeList(List<String> activityTypeList) {
				this.activityTypeList = activityTypeList;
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

			public List<String> getActivityTypeList() {
				return activityTypeList;
			}
		}
	}

	/**
	 * Holds its own viewCount and interestCount, separate from the same-named fields in
	 * ActivityEntity. The two pairs can differ if they are set from different data.
	 */
	public static class ActivityStatisticEntity extends Entity {
		private int viewCount;
		private int interestCount;
		private int commentCount;

		public void setViewCount(int viewCount) {
			this.viewCount = viewCount;
		}

		public void setInterestCount(int interestCount) {
			this.interestCount = interestCount;
		}

		public void setCommentCount(int commentCount) {
			this.commentCount = commentCount;
		}

		public int getViewCount() {
			return viewCount;
		}

		public int getInterestCount() {
			return interestCount;
		}

		public int getCommentCount() {
			return commentCount;
		}
	}

	/**
	 * Pairs one batch with a waitPayOrder flag. The batch is typed by the BatchListEntity nested
	 * in ActivityDetailNew, not by a class in this file.
	 */
	public static class BatchExtendResponseListEntity extends Entity {
		private ActivityDetailNew.BatchListEntity batch;
		private boolean waitPayOrder;

		public void setBatch(ActivityDetailNew.BatchListEntity batch) {
			this.batch = batch;
		}

		public void setWaitPayOrder(boolean waitPayOrder) {
			this.waitPayOrder = waitPayOrder;
		}

		public ActivityDetailNew.BatchListEntity getBatch() {
			return batch;
		}

		public boolean isWaitPayOrder() {
			return waitPayOrder;
		}
	}

	/**
	 * One entry of activityStartAddressList. Here id is an int, so an unset id reads as 0 rather
	 * than null.
	 */
	public static class ActivityStartAddressListEntity extends Entity {
		private int id;
		private int activityId;
		private Object type;
		private Object subType;
		private int countryCode;
		private String countryName;
		private int provinceCode;
		private String provinceName;
		private int cityCode;
		private String cityName;
		private String address;
		private double longitude;
		private double latitude;
		private Object sort;
		private Object state;
		private Object schedule;

		public void setId(int id) {
			this.id = id;
		}

		public void setActivityId(int activityId) {
			this.activityId = activityId;
		}

		public void setType(Object type) {
			this.type = type;
		}

		public void setSubType(Object subType) {
			this.subType = subType;
		}

		public void setCountryCode(int countryCode) {
			this.countryCode = countryCode;
		}

		public void setCountryName(String countryName) {
			this.countryName = countryName;
		}

		public void setProvinceCode(int provinceCode) {
			this.provinceCode = provinceCode;
		}

		public void setProvinceName(String provinceName) {
			this.provinceName = provinceName;
		}

		public void setCityCode(int cityCode) {
			this.cityCode = cityCode;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public void setSort(Object sort) {
			this.sort = sort;
		}

		public void setState(Object state) {
			this.state = state;
		}

		public void setSchedule(Object schedule) {
			this.schedule = schedule;
		}

		public int getId() {
			return id;
		}

		public int getActivityId() {
			return activityId;
		}

		public Object getType() {
			return type;
		}

		public Object getSubType() {
			return subType;
		}

		public int getCountryCode() {
			return countryCode;
		}

		public String getCountryName() {
			return countryName;
		}

		public int getProvinceCode() {
			return provinceCode;
		}

		public String getProvinceName() {
			return provinceName;
		}

		public int getCityCode() {
			return cityCode;
		}

		public String getCityName() {
			return cityName;
		}

		public String getAddress() {
			return address;
		}

		public double getLongitude() {
			return longitude;
		}

		public double getLatitude() {
			return latitude;
		}

		public Object getSort() {
			return sort;
		}

		public Object getState() {
			return state;
		}

		public Object getSchedule() {
			return schedule;
		}
	}

	/**
	 * Carries one applicant. Its fields match InterestUserListEntity except for the id name and
	 * the extra isMember flag. Unlike that class, it declares no equals or hashCode of its own.
	 */
	public static class ApplyUserListEntity extends Entity {
		private int applyUserId;
		private String nickName;
		private String hobby;
		private String userAvatar;
		private int sex;
		private boolean followed;
		private boolean reverseFollowed;
		private int userType;
		/**
		 * The accessors are setIsMember and isIsMember. JavaBeans introspection reads isIsMember
		 * as a boolean property named isMember, which matches the field.
		 */
		private boolean isMember;

		public void setApplyUserId(int applyUserId) {
			this.applyUserId = applyUserId;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setHobby(String hobby) {
			this.hobby = hobby;
		}

		public void setUserAvatar(String userAvatar) {
			this.userAvatar = userAvatar;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public void setFollowed(boolean followed) {
			this.followed = followed;
		}

		public void setReverseFollowed(boolean reverseFollowed) {
			this.reverseFollowed = reverseFollowed;
		}

		public void setUserType(int userType) {
			this.userType = userType;
		}

		public void setIsMember(boolean isMember) {
			this.isMember = isMember;
		}

		public int getApplyUserId() {
			return applyUserId;
		}

		public String getNickName() {
			return nickName;
		}

		public String getHobby() {
			return hobby;
		}

		public String getUserAvatar() {
			return userAvatar;
		}

		public int getSex() {
			return sex;
		}

		public boolean isFollowed() {
			return followed;
		}

		public boolean isReverseFollowed() {
			return reverseFollowed;
		}

		public int getUserType() {
			return userType;
		}

		public boolean isIsMember() {
			return isMember;
		}
	}

	/**
	 * Carries one interested user. It overrides equals and hashCode so that entries are identified
	 * by interestUserId alone.
	 */
	public static class InterestUserListEntity extends Entity {
		private int interestUserId;
		private String nickName;
		private String hobby;
		private String userAvatar;
		private int sex;
		private boolean followed;
		private boolean reverseFollowed;
		private int userType;

		public void setInterestUserId(int interestUserId) {
			this.interestUserId = interestUserId;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setHobby(String hobby) {
			this.hobby = hobby;
		}

		public void setUserAvatar(String userAvatar) {
			this.userAvatar = userAvatar;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public void setFollowed(boolean followed) {
			this.followed = followed;
		}

		public void setReverseFollowed(boolean reverseFollowed) {
			this.reverseFollowed = reverseFollowed;
		}

		public void setUserType(int userType) {
			this.userType = userType;
		}

		public int getInterestUserId() {
			return interestUserId;
		}

		public String getNickName() {
			return nickName;
		}

		public String getHobby() {
			return hobby;
		}

		public String getUserAvatar() {
			return userAvatar;
		}

		public int getSex() {
			return sex;
		}

		public boolean isFollowed() {
			return followed;
		}

		public boolean isReverseFollowed() {
			return reverseFollowed;
		}

		public int getUserType() {
			return userType;
		}

		@Override
		public boolean equals(Object o) {
			// Two entries are equal when both are InterestUserListEntity instances with the same
			// interestUserId; nickname, avatar, sex and the follow flags are ignored. An entry
			// with id 42 and nickname A therefore equals one with id 42 and nickname B, and
			// List.contains, List.remove and HashSet treat them as one user. A null argument fails
			// the instanceof test and gives false.
			return o instanceof InterestUserListEntity
					&& getInterestUserId() == (((InterestUserListEntity) o)
							.getInterestUserId());
		}

		@Override
		public int hashCode() {
			// Returns the id itself, which keeps it consistent with equals: every entry with id 42
			// hashes to 42. Changing interestUserId while the object is held in a HashSet or used
			// as a HashMap key leaves it in the wrong bucket.
			return interestUserId;
		}

	}

	/**
	 * Top-level setters store the given reference, including null, without copying or checking it.
	 */
	public void setActivity(ActivityEntity activity) {
		this.activity = activity;
	}

	public void setActivityDestinationAddress(
			ActivityDestinationAddressEntity activityDestinationAddress) {
		this.activityDestinationAddress = activityDestinationAddress;
	}

	public void setCaptain(CaptainEntity captain) {
		this.captain = captain;
	}

	public void setActivityApplyGenders(
			ActivityApplyGendersEntity activityApplyGenders) {
		this.activityApplyGenders = activityApplyGenders;
	}

	public void setClubExtend(ClubExtendEntity clubExtend) {
		this.clubExtend = clubExtend;
	}

	public void setActivityStatistic(ActivityStatisticEntity activityStatistic) {
		this.activityStatistic = activityStatistic;
	}

	public void setInterested(boolean interested) {
		this.interested = interested;
	}

	public void setAccessUrl(String accessUrl) {
		this.accessUrl = accessUrl;
	}

	public void setBatchExtendResponseList(
			List<BatchExtendResponseListEntity> batchExtendResponseList) {
		this.batchExtendResponseList = batchExtendResponseList;
	}

	public void setActivityStartAddressList(
			List<ActivityStartAddressListEntity> activityStartAddressList) {
		this.activityStartAddressList = activityStartAddressList;
	}

	public void setApplyUserList(List<ApplyUserListEntity> applyUserList) {
		this.applyUserList = applyUserList;
	}

	public void setInterestUserList(
			List<InterestUserListEntity> interestUserList) {
		this.interestUserList = interestUserList;
	}

	/**
	 * Top-level getters return the stored reference directly, so each returns null when its setter
	 * was never called.
	 */
	public ActivityEntity getActivity() {
		return activity;
	}

	public ActivityDestinationAddressEntity getActivityDestinationAddress() {
		return activityDestinationAddress;
	}

	public CaptainEntity getCaptain() {
		return captain;
	}

	public ActivityApplyGendersEntity getActivityApplyGenders() {
		return activityApplyGenders;
	}

	public ClubExtendEntity getClubExtend() {
		return clubExtend;
	}

	public ActivityStatisticEntity getActivityStatistic() {
		return activityStatistic;
	}

	public boolean isInterested() {
		return interested;
	}

	public String getAccessUrl() {
		return accessUrl;
	}

	/**
	 * Each element wraps a batch together with its waitPayOrder flag. Unwrap it with getBatch
	 * before reading batch fields.
	 */
	public List<BatchExtendResponseListEntity> getBatchExtendResponseList() {
		return batchExtendResponseList;
	}

	public List<ActivityStartAddressListEntity> getActivityStartAddressList() {
		return activityStartAddressList;
	}

	public List<ApplyUserListEntity> getApplyUserList() {
		return applyUserList;
	}

	/**
	 * Because InterestUserListEntity compares by id, indexOf and contains on this list find a user
	 * by interestUserId regardless of the entry's other fields.
	 */
	public List<InterestUserListEntity> getInterestUserList() {
		return interestUserList;
	}
}
