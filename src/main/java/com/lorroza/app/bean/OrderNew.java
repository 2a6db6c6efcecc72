/*
 * Holds one order together with the activity and club it belongs to, plus a share link and a
 * pay-request link. The data is a tree of mutable holders: OrderNew owns an OrderEntity, an
 * ActivityDetailEntity and a ClubEntity, and ActivityDetailEntity in turn owns an ActivityEntity
 * and a list of BatchListEntity. No method computes, validates or converts anything, so values
 * come back exactly as the caller set them. The nested types are inner classes, not static ones,
 * so each instance is created through an enclosing instance. Fields never set keep Java defaults:
 * null, 0, 0.0f or false.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

import java.util.List;

/**
 * 获取订单信息等
 */
public class OrderNew extends Entity{

	/**
	 * Null until setOrder runs. The OrderEntity kept here may have been created through any
	 * OrderNew instance, because the language does not require its enclosing instance to be this
	 * one.
	 */
	private OrderEntity order;/*订单信息*/
	private ActivityDetailEntity activityDetail;/*活动信息*/
	private ClubEntity club;/*俱乐部信息*/
	/**
	 * Kept as an unchecked String: nothing here builds, validates or encodes the link, and it
	 * stays null until its setter is called.
	 */
	private String orderShareUrl;/*分享链接*/
	/**
	 * Independent of orderShareUrl and of OrderSimple's field of the same name; setting one never
	 * fills the other.
	 */
	private String payRequestUrl;/*支付请求链接*/
	
	
	/**
	 * The accessors in this class and in its inner classes only read or assign a field, so a
	 * getter returns the very value or reference last passed to its setter.
	 */
	public String getOrderShareUrl() {
		return orderShareUrl;
	}

	/**
	 * Accepts null or an empty string without complaint; either is returned unchanged by
	 * getOrderShareUrl.
	 */
	public void setOrderShareUrl(String orderShareUrl) {
		this.orderShareUrl = orderShareUrl;
	}

	public String getPayRequestUrl() {
		return payRequestUrl;
	}

	public void setPayRequestUrl(String payRequestUrl) {
		this.payRequestUrl = payRequestUrl;
	}

	/**
	 * Stores the reference as given, so later changes made through the caller's OrderEntity are
	 * visible through getOrder; passing null clears it.
	 */
	public void setOrder(OrderEntity order) {
		this.order = order;
	}

	/**
	 * Replaces the whole detail object, including its activity and batch list, rather than merging
	 * into the one already held.
	 */
	public void setActivityDetail(ActivityDetailEntity activityDetail) {
		this.activityDetail = activityDetail;
	}

	/**
	 * Stores the reference as given; a club whose clubId differs from the order's clubId is
	 * accepted.
	 */
	public void setClub(ClubEntity club) {
		this.club = club;
	}

	/**
	 * Returns null when setOrder has never been called, so callers reading nested fields must
	 * check before dereferencing.
	 */
	public OrderEntity getOrder() {
		return order;
	}

	public ActivityDetailEntity getActivityDetail() {
		return activityDetail;
	}

	/**
	 * Returns null until setClub is called.
	 */
	public ClubEntity getClub() {
		return club;
	}


	/**
	 * Inner class, not a static nested one, so creating it needs an enclosing OrderNew, as in
	 * orderNew.new OrderEntity(); beyond that it is a flat set of order fields with no logic.
	 */
	public class OrderEntity{
		private String activityStartAddress;/*活动起点*/
		/**
		 * activityBatchId and batchNo are stored separately, and nothing here keeps them pointing
		 * at the same batch.
		 */
		private int activityBatchId;/*活动批次ID*/
		private String batchNo;
		/**
		 * clubId, activityId and userId default to 0 when unset, and a getter cannot tell that
		 * apart from an explicit 0.
		 */
		private int clubId;/*俱乐部ID*/
		private int activityId;/*活动ID*/
		private int userId;/*用户ID*/
		/**
		 * The time fields are raw longs. No unit or time zone is applied here, and no order is
		 * checked, such as orderDate coming before payExpireDate.
		 */
		private long orderDate;/*下单时间*/
		private long payExpireDate;/*支付到期时间*/
		/**
		 * Category and status codes are bare ints with no range check; any int the caller sets is
		 * kept.
		 */
		private int orderCategory;/*订单类别*/
		private int payCategory;/*支付类别*/
		private String remark;/*联系人备注*/
		private int orderStatus;/*订单状态*/
		private String orderCode;/*订单编码*/
		private String tradeNo;/*交易流水号*/
		/**
		 * totalPrice is not derived from unitPrice and numberOfPeople. With unitPrice 50.0 and
		 * numberOfPeople 3, getTotalPrice still returns 0.0 until setTotalPrice is called.
		 */
		private int numberOfPeople;/*人数*/
		private float unitPrice;/*单价*/
		private float totalPrice;/*总价*/
		private String priceCurrency;/*货币*/
		/**
		 * Held as one String exactly as set; nothing here splits it into separate IDs.
		 */
		private String refundApplyIds;/*退款申请IDs*/
		private float refundAmount;/*退款金额*/
		private long enddate;/*截止日期*/
		/**
		 * A String rather than a boolean, so any text is accepted and nothing here parses it into
		 * true or false.
		 */
		private String isread;
		private String orderPlatform;	/*订单来源*/
		private int id;/*订单ID*/
		/**
		 * Also present on ActivityEntity; the two values are set independently and never compared.
		 */
		private int activitySnapshortId;/*活动快照ID*/
		private String emergencyName;/*紧急联系人姓名*/
		private String emergencyPhone;/*紧急联系人手机*/
		
		public String getActivityStartAddress() {
			return activityStartAddress;
		}

		public void setActivityStartAddress(String activityStartAddress) {
			this.activityStartAddress = activityStartAddress;
		}

		/**
		 * Returns 0 when the expiry was never set. Nothing here compares it with the current time,
		 * so callers must decide whether payment has lapsed.
		 */
		public long getPayExpireDate() {
			return payExpireDate;
		}

		public void setPayExpireDate(long payExpireDate) {
			this.payExpireDate = payExpireDate;
		}

		public void setPayCategory(int payCategory) {
			this.payCategory = payCategory;
		}

		/**
		 * Accepts any int, including zero or negatives, and does not update totalPrice.
		 */
		public void setNumberOfPeople(int numberOfPeople) {
			this.numberOfPeople = numberOfPeople;
		}

		public void setEmergencyPhone(String emergencyPhone) {
			this.emergencyPhone = emergencyPhone;
		}

		public void setTradeNo(String tradeNo) {
			this.tradeNo = tradeNo;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setOrderCode(String orderCode) {
			this.orderCode = orderCode;
		}

		public void setOrderDate(long orderDate) {
			this.orderDate = orderDate;
		}

		public void setIsread(String isread) {
			this.isread = isread;
		}

		public void setPriceCurrency(String priceCurrency) {
			this.priceCurrency = priceCurrency;
		}

		/**
		 * Changing the unit price leaves totalPrice at whatever was last set.
		 */
		public void setUnitPrice(float unitPrice) {
			this.unitPrice = unitPrice;
		}

		public void setActivitySnapshortId(int activitySnapshortId) {
			this.activitySnapshortId = activitySnapshortId;
		}

		public void setRefundApplyIds(String refundApplyIds) {
			this.refundApplyIds = refundApplyIds;
		}

		public void setOrderStatus(int orderStatus) {
			this.orderStatus = orderStatus;
		}

		public void setOrderPlatform(String orderPlatform) {
			this.orderPlatform = orderPlatform;
		}

		public void setActivityId(int activityId) {
			this.activityId = activityId;
		}

		public void setEmergencyName(String emergencyName) {
			this.emergencyName = emergencyName;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setOrderCategory(int orderCategory) {
			this.orderCategory = orderCategory;
		}

		/**
		 * Stores the refund amount without comparing it to totalPrice, so a refund larger than the
		 * total is kept as given.
		 */
		public void setRefundAmount(float refundAmount) {
			this.refundAmount = refundAmount;
		}

		public void setClubId(int clubId) {
			this.clubId = clubId;
		}

		public void setBatchNo(String batchNo) {
			this.batchNo = batchNo;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public void setActivityBatchId(int activityBatchId) {
			this.activityBatchId = activityBatchId;
		}

		public void setEnddate(long enddate) {
			this.enddate = enddate;
		}

		/**
		 * Overwrites the total directly; no check ties it to unitPrice multiplied by
		 * numberOfPeople.
		 */
		public void setTotalPrice(float totalPrice) {
			this.totalPrice = totalPrice;
		}

		public int getPayCategory() {
			return payCategory;
		}

		public int getNumberOfPeople() {
			return numberOfPeople;
		}

		public String getEmergencyPhone() {
			return emergencyPhone;
		}

		public String getTradeNo() {
			return tradeNo;
		}

		public String getRemark() {
			return remark;
		}

		public String getOrderCode() {
			return orderCode;
		}

		public long getOrderDate() {
			return orderDate;
		}

		public String getIsread() {
			return isread;
		}

		public String getPriceCurrency() {
			return priceCurrency;
		}

		public float getUnitPrice() {
			return unitPrice;
		}

		public int getActivitySnapshortId() {
			return activitySnapshortId;
		}

		public String getRefundApplyIds() {
			return refundApplyIds;
		}

		public int getOrderStatus() {
			return orderStatus;
		}

		public String getOrderPlatform() {
			return orderPlatform;
		}

		public int getActivityId() {
			return activityId;
		}

		public String getEmergencyName() {
			return emergencyName;
		}

		public int getId() {
			return id;
		}

		public int getOrderCategory() {
			return orderCategory;
		}

		public float getRefundAmount() {
			return refundAmount;
		}

		public int getClubId() {
			return clubId;
		}

		public String getBatchNo() {
			return batchNo;
		}

		public int getUserId() {
			return userId;
		}

		public int getActivityBatchId() {
			return activityBatchId;
		}

		/**
		 * enddate is separate from payExpireDate and from the activity's deadline; each getter
		 * reports only its own field.
		 */
		public long getEnddate() {
			return enddate;
		}

		public float getTotalPrice() {
			return totalPrice;
		}
	}

	/**
	 * Inner class of OrderNew, so an instance is created as orderNew.new ClubEntity(); it only
	 * carries club fields set by the caller.
	 */
	public class ClubEntity{
		private String tags;/*标签*/
		private String favIcon;/*小图标*/
		private String logo;/*俱乐部logo*/
		private String customBrief;
		private String url;/*俱乐部地址*/
		private String city;/*所在地-城市*/
		private String area;/*所在地——区／县*/
		/**
		 * Not tied to OrderEntity.clubId or ActivityEntity.clubId; a mismatched value is kept
		 * without error.
		 */
		private int clubId;
		private String name;/*俱乐部名称*/
		private String domain;/*域名*/
		private String province;
		/**
		 * Holds a single int despite its name; no collection is stored here.
		 */
		private int activityTypeList;/*活动分类*/
		private String brief;/*俱乐部简介*/
		/**
		 * Defaults to false when never set and is read through isFollow, the boolean getter form.
		 */
		private boolean follow;/*是否已经关注*/
		
		public void setTags(String tags) {
			this.tags = tags;
		}
		public void setFavIcon(String favIcon) {
			this.favIcon = favIcon;
		}
		public void setLogo(String logo) {
			this.logo = logo;
		}
		public void setCustomBrief(String customBrief) {
			this.customBrief = customBrief;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public void setCity(String city) {
			this.city = city;
		}
		public void setArea(String area) {
			this.area = area;
		}
		public void setClubId(int clubId) {
			this.clubId = clubId;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setDomain(String domain) {
			this.domain = domain;
		}
		public void setProvince(String province) {
			this.province = province;
		}
		public void setActivityTypeList(int activityTypeList) {
			this.activityTypeList = activityTypeList;
		}
		public void setBrief(String brief) {
			this.brief = brief;
		}
		public void setFollow(boolean follow) {
			this.follow = follow;
		}
		public String getTags() {
			return tags;
		}
		public String getFavIcon() {
			return favIcon;
		}
		public String getLogo() {
			return logo;
		}
		public String getCustomBrief() {
			return customBrief;
		}
		public String getUrl() {
			return url;
		}
		public String getCity() {
			return city;
		}
		public String getArea() {
			return area;
		}
		public int getClubId() {
			return clubId;
		}
		public String getName() {
			return name;
		}
		public String getDomain() {
			return domain;
		}
		public String getProvince() {
			return province;
		}
		public int getActivityTypeList() {
			return activityTypeList;
		}
		public String getBrief() {
			return brief;
		}
		public boolean isFollow() {
			return follow;
		}

	}

	/**
	 * Inner class of OrderNew that pairs one ActivityEntity with a list of BatchListEntity. Its
	 * own inner classes need an instance of it to be created, as in detail.new BatchListEntity().
	 */
	public class ActivityDetailEntity{

		private ActivityEntity activity;/*活动信息*/
		/**
		 * Null until setBatchList is called. A null list and an empty list are both possible and
		 * are kept as given.
		 */
		private List<BatchListEntity> batchList;/*批次信息数组*/
		
		/**
		 * Keeps the caller's list object itself, not a copy, so adding or removing elements in
		 * that list afterwards changes what getBatchList returns.
		 */
		public void setBatchList(List<BatchListEntity> batchList) {
			this.batchList = batchList;
		}
		public void setActivity(ActivityEntity activity) {
			this.activity = activity;
		}
		/**
		 * Returns the stored list reference directly, so callers can modify the held list through
		 * it and must handle null.
		 */
		public List<BatchListEntity> getBatchList() {
			return batchList;
		}
		public ActivityEntity getActivity() {
			return activity;
		}

		/**
		 * Two levels deep: creating one needs an ActivityDetailEntity, which in turn needs an
		 * OrderNew, as in orderNew.new ActivityDetailEntity().new ActivityEntity().
		 */
		public class ActivityEntity{
			private String disclaimer;/*免责条款*/
			private String changeNote;/*变更告知*/
			private int advanceTime;/*提前时间*/
			private String cautions;/*注意事项*/
			private String phone;/*打电话获取*/
			private String pictures;/*活动展示相册*/
			private long createTime;/*创建时间*/
			private int topTime;/*置顶时间*/
			private int activityId;/*活动ID*/
			private int activitySnapshortId;/*活动快照ID*/
			private int activityStatus;/*活动状态*/
			private int createUserId;
			private String createUserNickname;
			private long deadline;/*截止时间*/
			private String title;/*活动标题*/
			private String cover;/*封面图*/
			private long beginTime;/*开始时间*/
			private long endTime;/*结束时间*/
			/**
			 * amount, prepaymentAmount and bailPercentage are independent floats; no deposit or
			 * prepayment is computed from them here.
			 */
			private float amount;/*费用*/
			private int topStatus;/*置顶状态*/
			private int onlineCharge;/*在线支付*/
			private int typeCount;/*活动分类个数*/
			private float prepaymentAmount;/*预付款金额*/
			/**
			 * applicantPeoples is not checked against maxPeoples, so a value above the maximum is
			 * stored unchanged.
			 */
			private int applicantPeoples;/*已报名人数*/
			private String equipment;/*装备*/
			private String spot;/*看点*/
			/**
			 * batchCount is set separately from the batchList held by the enclosing
			 * ActivityDetailEntity and is not kept equal to that list's size.
			 */
			private int batchCount;/*活动批次个数*/
			private float bailPercentage;/*定金比例*/
			private String itinerary;/*行程*/
			private String applyConfig;/*活动消息设置*/
			private int difficulty;/*活动难易度*/
			private int strength;/*活动强度*/
			private String activityIndex;/*活动索引*/
			private int clubId;/*俱乐部ID*/
			private String startAddress;/*活动开始地点*/
			private int captainId;/*领队ID*/
			private String captainNickname;/*领队昵称*/
			private String captainAvatar;/*领队头像*/
			private String type;/*活动分类*/
			private int category;/*活动类别*/
			private int maxPeoples;/*最大人数*/
			private int viewCount;/*查看次数*/
			private long updateTime;/*修改时间*/
			private String destination;/*目的地*/
			private String detailedCosts;/*费用详情*/
			/**
			 * Held as an unparsed String; nothing here turns it into BatchListEntity objects.
			 */
			private String currentBatchJsonInfo;/*快照批次*/
			private int days;/*天数*/
			public void setCreateTime(long createTime) {
				this.createTime = createTime;
			}
			public void setPhone(String phone) {
				this.phone = phone;
			}
			public void setPrepaymentAmount(float prepaymentAmount) {
				this.prepaymentAmount = prepaymentAmount;
			}
			public void setDisclaimer(String disclaimer) {
				this.disclaimer = disclaimer;
			}
			public void setChangeNote(String changeNote) {
				this.changeNote = changeNote;
			}
			public void setPictures(String pictures) {
				this.pictures = pictures;
			}
			public void setEquipment(String equipment) {
				this.equipment = equipment;
			}
			public void setDifficulty(int difficulty) {
				this.difficulty = difficulty;
			}
			public void setType(String type) {
				this.type = type;
			}
			public void setEndTime(long endTime) {
				this.endTime = endTime;
			}
			public void setActivitySnapshortId(int activitySnapshortId) {
				this.activitySnapshortId = activitySnapshortId;
			}
			public void setCurrentBatchJsonInfo(String currentBatchJsonInfo) {
				this.currentBatchJsonInfo = currentBatchJsonInfo;
			}
			public void setSpot(String spot) {
				this.spot = spot;
			}
			public void setAmount(float amount) {
				this.amount = amount;
			}
			public void setActivityId(int activityId) {
				this.activityId = activityId;
			}
			public void setTitle(String title) {
				this.title = title;
			}
			public void setApplicantPeoples(int applicantPeoples) {
				this.applicantPeoples = applicantPeoples;
			}
			public void setCover(String cover) {
				this.cover = cover;
			}
			public void setCaptainId(int captainId) {
				this.captainId = captainId;
			}
			public void setApplyConfig(String applyConfig) {
				this.applyConfig = applyConfig;
			}
			public void setBailPercentage(float bailPercentage) {
				this.bailPercentage = bailPercentage;
			}
			public void setAdvanceTime(int advanceTime) {
				this.advanceTime = advanceTime;
			}
			public void setCreateUserNickname(String createUserNickname) {
				this.createUserNickname = createUserNickname;
			}
			public void setItinerary(String itinerary) {
				this.itinerary = itinerary;
			}
			public void setCaptainAvatar(String captainAvatar) {
				this.captainAvatar = captainAvatar;
			}
			public void setActivityStatus(int activityStatus) {
				this.activityStatus = activityStatus;
			}
			public void setMaxPeoples(int maxPeoples) {
				this.maxPeoples = maxPeoples;
			}
			public void setCreateUserId(int createUserId) {
				this.createUserId = createUserId;
			}
			public void setStartAddress(String startAddress) {
				this.startAddress = startAddress;
			}
			public void setUpdateTime(long updateTime) {
				this.updateTime = updateTime;
			}
			public void setStrength(int strength) {
				this.strength = strength;
			}
			public void setTypeCount(int typeCount) {
				this.typeCount = typeCount;
			}
			public void setCautions(String cautions) {
				this.cautions = cautions;
			}
			public void setBeginTime(long beginTime) {
				this.beginTime = beginTime;
			}
			public void setCaptainNickname(String captainNickname) {
				this.captainNickname = captainNickname;
			}
			public void setDetailedCosts(String detailedCosts) {
				this.detailedCosts = detailedCosts;
			}
			public void setDestination(String destination) {
				this.destination = destination;
			}
			public void setCategory(int category) {
				this.category = category;
			}
			public void setClubId(int clubId) {
				this.clubId = clubId;
			}
			public void setDays(int days) {
				this.days = days;
			}
			public void setOnlineCharge(int onlineCharge) {
				this.onlineCharge = onlineCharge;
			}
			public void setTopTime(int topTime) {
				this.topTime = topTime;
			}
			public void setDeadline(long deadline) {
				this.deadline = deadline;
			}
			public void setBatchCount(int batchCount) {
				this.batchCount = batchCount;
			}
			public void setActivityIndex(String activityIndex) {
				this.activityIndex = activityIndex;
			}
			public void setViewCount(int viewCount) {
				this.viewCount = viewCount;
			}
			public void setTopStatus(int topStatus) {
				this.topStatus = topStatus;
			}
			public long getCreateTime() {
				return createTime;
			}
			public String getPhone() {
				return phone;
			}
			public float getPrepaymentAmount() {
				return prepaymentAmount;
			}
			public String getDisclaimer() {
				return disclaimer;
			}
			public String getChangeNote() {
				return changeNote;
			}
			public String getPictures() {
				return pictures;
			}
			public String getEquipment() {
				return equipment;
			}
			public int getDifficulty() {
				return difficulty;
			}
			public String getType() {
				return type;
			}
			public long getEndTime() {
				return endTime;
			}
			public int getActivitySnapshortId() {
				return activitySnapshortId;
			}
			public String getCurrentBatchJsonInfo() {
				return currentBatchJsonInfo;
			}
			public String getSpot() {
				return spot;
			}
			public float getAmount() {
				return amount;
			}
			public int getActivityId() {
				return activityId;
			}
			public String getTitle() {
				return title;
			}
			public int getApplicantPeoples() {
				return applicantPeoples;
			}
			public String getCover() {
				return cover;
			}
			public int getCaptainId() {
				return captainId;
			}
			public String getApplyConfig() {
				return applyConfig;
			}
			public float getBailPercentage() {
				return bailPercentage;
			}
			public int getAdvanceTime() {
				return advanceTime;
			}
			public String getCreateUserNickname() {
				return createUserNickname;
			}
			public String getItinerary() {
				return itinerary;
			}
			public String getCaptainAvatar() {
				return captainAvatar;
			}
			public int getActivityStatus() {
				return activityStatus;
			}
			public int getMaxPeoples() {
				return maxPeoples;
			}
			public int getCreateUserId() {
				return createUserId;
			}
			public String getStartAddress() {
				return startAddress;
			}
			public long getUpdateTime() {
				return updateTime;
			}
			public int getStrength() {
				return strength;
			}
			public int getTypeCount() {
				return typeCount;
			}
			public String getCautions() {
				return cautions;
			}
			public long getBeginTime() {
				return beginTime;
			}
			public String getCaptainNickname() {
				return captainNickname;
			}
			public String getDetailedCosts() {
				return detailedCosts;
			}
			public String getDestination() {
				return destination;
			}
			public int getCategory() {
				return category;
			}
			public int getClubId() {
				return clubId;
			}
			public int getDays() {
				return days;
			}
			public int getOnlineCharge() {
				return onlineCharge;
			}
			public int getTopTime() {
				return topTime;
			}
			public long getDeadline() {
				return deadline;
			}
			public int getBatchCount() {
				return batchCount;
			}
			public String getActivityIndex() {
				return activityIndex;
			}
			public int getViewCount() {
				return viewCount;
			}
			public int getTopStatus() {
				return topStatus;
			}

		}
		/**
		 * Inner class of ActivityDetailEntity describing one batch. Instances go into batchList
		 * and are created through an ActivityDetailEntity instance.
		 */
		public class BatchListEntity{
			private int id;
			private float amount;/*费用*/
			private int activityId;/*活动ID*/
			private int clubId;
			private float prepaymentAmount;/*预付款金额*/
			private int paymentCategory;/*费用类型*/
			private int state;/*状态*/
			private long beginTime;/*开始时间*/
			/**
			 * appliedPeoples and maxPeoples are plain ints. Nothing here computes remaining places
			 * or rejects appliedPeoples above maxPeoples.
			 */
			private int appliedPeoples;/*已经报名人数*/
			private int maxPeoples;/*最高可报名人数*/
			private long endTime;/*结束时间*/
			/**
			 * deadline, beginTime and endTime are raw longs, with no order enforced between them.
			 */
			private long deadline;/*截止报名时间*/
			public void setId(int id) {
				this.id = id;
			}
			public void setAmount(float amount) {
				this.amount = amount;
			}
			public void setActivityId(int activityId) {
				this.activityId = activityId;
			}
			public void setClubId(int clubId) {
				this.clubId = clubId;
			}
			public void setPrepaymentAmount(float prepaymentAmount) {
				this.prepaymentAmount = prepaymentAmount;
			}
			public void setPaymentCategory(int paymentCategory) {
				this.paymentCategory = paymentCategory;
			}
			public void setState(int state) {
				this.state = state;
			}
			public void setBeginTime(long beginTime) {
				this.beginTime = beginTime;
			}
			public void setAppliedPeoples(int appliedPeoples) {
				this.appliedPeoples = appliedPeoples;
			}
			public void setMaxPeoples(int maxPeoples) {
				this.maxPeoples = maxPeoples;
			}
			public void setEndTime(long endTime) {
				this.endTime = endTime;
			}
			public void setDeadline(long deadline) {
				this.deadline = deadline;
			}
			public int getId() {
				return id;
			}
			public float getAmount() {
				return amount;
			}
			public int getActivityId() {
				return activityId;
			}
			public int getClubId() {
				return clubId;
			}
			public float getPrepaymentAmount() {
				return prepaymentAmount;
			}
			public int getPaymentCategory() {
				return paymentCategory;
			}
			public int getState() {
				return state;
			}
			public long getBeginTime() {
				return beginTime;
			}
			public int getAppliedPeoples() {
				return appliedPeoples;
			}
			public int getMaxPeoples() {
				return maxPeoples;
			}
			public long getEndTime() {
				return endTime;
			}
			/**
			 * Returns 0 for a batch whose deadline was never set.
			 */
			public long getDeadline() {
				return deadline;
			}
		}

	}

}
