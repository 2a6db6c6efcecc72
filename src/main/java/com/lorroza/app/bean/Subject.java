/*
 * Carries the fields of one banner entry: ids, text, link, image paths, an open type and location
 * ids. Each has a plain getter and setter that stores or returns the value unchanged. The OPTYPE_
 * and OPENTYPE_ constants are the int codes 1 to 10 meant for openType, but nothing in the class
 * checks that a stored value is one of them.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

/**
 * 主题Bean
 * 
 */
public class Subject extends Entity{
	// h5
	public static final int OPTYPE_H5 = 1;
	
	// 浏览器跳转
	public static final int OPTYPE_BROWSER = 2;
	
	// 活动列表-主题
	public static final int OPENTYPE_ACTIVITY_LIST_SUBJECT = 3;
	
	// 活动列表-社团
	public static final int OPENTYPE_ACTIVITY_LIST_CLUB = 4;
	
	// 附近的人
	public static final int OPENTYPE_NEARBY_PERSON = 5;
	
	// 人气榜
	public static final int OPENTYPE_POPULAR_PERSON = 6;
	
	// 附近的动态
	public static final int OPENTYPE_NEARBY_DYNAMIC = 7;
	
	// 文章列表
	public static final int OPENTYPE_ARTICLE_LIST = 8;
	
	// 想去的活动
	public static final int OPENTYPE_WANT_GO_ACTIVITIES = 9;
	
	// 报名的活动
	public static final int OPENTYPE_REGISTED_ACTIVITIES = 10;
	
	private int appId;			// 应用ID
	private int bannerId;		// banner ID
	private int bannerType;		// banner类型
	private String description;	// banner描述
	private String link;		// banner链接
	private String title;		// banner标题
	/**
	 * Expected to hold one of the codes above, e.g. 8 for an article list; setOpenType accepts any
	 * int, and the field stays 0 if it is never set.
	 */
	private int openType;		// 打开类型
	
	private long modifyDate;	// 修改日期
	private String url;			// 图片路径
	/**
	 * Kept apart from url, so a caller can choose the 600x128 image or the general one; both stay
	 * null until set.
	 */
	private String imgW600H128;	// 600x128尺寸的图片路径
	
	/**
	 * The location ids are ints here, while Topic keeps the same ids as Strings, so values moved
	 * between the two need converting.
	 */
	private int provinceId; // 省份
	private int countryId; // 国家
	private int cityId; // 城市
	
	
	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}
	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setBannerId(int bannerId) {
		this.bannerId = bannerId;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setBannerType(int bannerType) {
		this.bannerType = bannerType;
	}
	public void setModifyDate(long modifyDate) {
		this.modifyDate = modifyDate;
	}
	public void setOpenType(int openType) {
		this.openType = openType;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setImgW600H128(String imgW600H128) {
		this.imgW600H128 = imgW600H128;
	}
	public int getProvinceId() {
		return provinceId;
	}
	public int getCountryId() {
		return countryId;
	}
	public String getTitle() {
		return title;
	}
	public int getAppId() {
		return appId;
	}
	public int getCityId() {
		return cityId;
	}
	public String getDescription() {
		return description;
	}
	public int getBannerId() {
		return bannerId;
	}
	public String getLink() {
		return link;
	}
	public int getBannerType() {
		return bannerType;
	}
	public long getModifyDate() {
		return modifyDate;
	}
	public int getOpenType() {
		return openType;
	}
	public String getUrl() {
		return url;
	}
	public String getImgW600H128() {
		return imgW600H128;
	}	
}
