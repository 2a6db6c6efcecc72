/*
 * Holds one topic entry as plain fields, each with a getter and setter that stores or returns the
 * value unchanged, with no checks. Unlike Subject it extends no base class. It keeps the country,
 * province and city ids as Strings and stores the dates and the creator and modifier ids as longs.
 * Object fields stay null and numbers stay 0 until set.
 */
package com.lorroza.app.bean;

/**
 * 专题Bean
 * 
 */
public class Topic {
	private String accessUrl;
	private String cityId;
	private String content;
	private int contentType;
	private String countryId;
	/**
	 * The four date fields (createDate, expireDate, modifyDate, validDate) are longs with no unit
	 * enforced here; a value of 0 means the setter was never called.
	 */
	private long createDate;
	private long creator;
	/**
	 * Nothing ties expireDate to validDate, so an expiry earlier than the valid date is stored as
	 * given.
	 */
	private long expireDate;
	private String linkUrl;
	private String longImageUrl;
	private long modifier;
	private long modifyDate;
	/**
	 * Three image URLs are kept side by side (long, short, old); each getter returns only its own
	 * field, with no fallback to another when one is null.
	 */
	private String oldImageUrl;
	/**
	 * openType is an int code like Subject's, but this class defines no constants for it and
	 * accepts any value.
	 */
	private int openType;
	private String provinceId;
	/**
	 * The four share fields are independent, so setting shareUrl does not fill the share title,
	 * description or image.
	 */
	private String shareDescription;
	private String shareImageUrl;
	private String shareTitle;
	private String shareUrl;
	private String shortImageUrl;
	/**
	 * sortId is stored as given; this class does no ordering by it.
	 */
	private int sortId;
	/**
	 * state is free text rather than an enum, so any String, including null, is accepted.
	 */
	private String state;
	private String title;
	private long topicId;
	private long validDate;
	
	public String getAccessUrl() {
		return accessUrl;
	}
	public void setAccessUrl(String accessUrl) {
		this.accessUrl = accessUrl;
	}
	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setLongImageUrl(String longImageUrl) {
		this.longImageUrl = longImageUrl;
	}
	public void setShortImageUrl(String shortImageUrl) {
		this.shortImageUrl = shortImageUrl;
	}
	public void setOldImageUrl(String oldImageUrl) {
		this.oldImageUrl = oldImageUrl;
	}
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public void setShareDescription(String shareDescription) {
		this.shareDescription = shareDescription;
	}
	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public void setOpenType(int openType) {
		this.openType = openType;
	}
	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public void setValidDate(long validDate) {
		this.validDate = validDate;
	}
	public void setExpireDate(long expireDate) {
		this.expireDate = expireDate;
	}
	public void setSortId(int sortId) {
		this.sortId = sortId;
	}
	public void setCreator(long creator) {
		this.creator = creator;
	}
	public void setModifier(long modifier) {
		this.modifier = modifier;
	}
	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
	public void setModifyDate(long modifyDate) {
		this.modifyDate = modifyDate;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getTopicId() {
		return topicId;
	}
	public String getTitle() {
		return title;
	}
	public String getLongImageUrl() {
		return longImageUrl;
	}
	public String getShortImageUrl() {
		return shortImageUrl;
	}
	public String getOldImageUrl() {
		return oldImageUrl;
	}
	public int getContentType() {
		return contentType;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public String getShareDescription() {
		return shareDescription;
	}
	public String getShareImageUrl() {
		return shareImageUrl;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public int getOpenType() {
		return openType;
	}
	public String getCountryId() {
		return countryId;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public String getCityId() {
		return cityId;
	}
	public long getValidDate() {
		return validDate;
	}
	public long getExpireDate() {
		return expireDate;
	}
	public int getSortId() {
		return sortId;
	}
	public long getCreator() {
		return creator;
	}
	public long getModifier() {
		return modifier;
	}
	public long getCreateDate() {
		return createDate;
	}
	public long getModifyDate() {
		return modifyDate;
	}
	public String getState() {
		return state;
	}
	public String getContent() {
		return content;
	}	
}
