/*
 * Describes one club activity for listing and display. It covers where the activity starts and
 * goes, when it begins, ends and closes for registration, and its price, capacity, headcount and
 * view figures, plus links to its club and page. Apart from plain accessors, the only logic is the
 * static getActivityStatus(int), which turns a status code into a Chinese label.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

/**
 * 活动
 * 
 */
public class ClubActivity extends Entity {

	private String startCity;
	private String startAddress;
	private String pictures;
	/**
	 * beginTime, endTime and deadline are long values that this class stores as given without
	 * comparing them.
	 */
	private long beginTime;
	private String type;
	private long endTime;
	private String destination;
	private String spot;
	/**
	 * interestCount is a String while viewCount is an int, so callers must parse it before doing
	 * arithmetic.
	 */
	private String interestCount;
	private int amount;
	private int activityId;
	private String title;
	private String cover;
	/**
	 * applicantPeoples and maxPeoples are independent ints; no accessor compares them.
	 */
	private int applicantPeoples;
	private int clubId;
	/**
	 * clubDomain has a getter but no setter in this class.
	 */
	private String clubDomain;
	private int days;
	private int activityStatus;
	private int maxPeoples;
	private long deadline;
	private int viewCount;

	private String accessUrl;

	public String getAccessUrl() {
		return accessUrl;
	}

	public void setAccessUrl(String accessUrl) {
		this.accessUrl = accessUrl;
	}

	public String getStartCity() {
		return startCity;
	}

	public void setStartCity(String startCity) {
		this.startCity = startCity;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public void setPictures(String pictures) {
		this.pictures = pictures;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public void setSpot(String spot) {
		this.spot = spot;
	}

	public void setInterestCount(String interestCount) {
		this.interestCount = interestCount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setApplicantPeoples(int applicantPeoples) {
		this.applicantPeoples = applicantPeoples;
	}

	public void setClubId(int clubId) {
		this.clubId = clubId;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public void setActivityStatus(int activityStatus) {
		this.activityStatus = activityStatus;
	}

	public void setMaxPeoples(int maxPeoples) {
		this.maxPeoples = maxPeoples;
	}

	public void setDeadline(long deadline) {
		this.deadline = deadline;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public String getPictures() {
		return pictures;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public String getType() {
		return type;
	}

	public String getDestination() {
		return destination;
	}

	public String getSpot() {
		return spot;
	}

	public String getInterestCount() {
		return interestCount;
	}

	public int getAmount() {
		return amount;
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

	public int getApplicantPeoples() {
		return applicantPeoples;
	}

	public int getClubId() {
		return clubId;
	}

	public int getDays() {
		return days;
	}

	/**
	 * Returns the raw stored code. The static overload below takes a code and returns its label,
	 * so the label for an instance is getActivityStatus(a.getActivityStatus()).
	 */
	public int getActivityStatus() {
		return activityStatus;
	}

	public int getMaxPeoples() {
		return maxPeoples;
	}

	public long getDeadline() {
		return deadline;
	}

	public int getViewCount() {
		return viewCount;
	}

	public String getClubDomain() {
		return clubDomain;
	}

	/**
	 * Code 1 gives the open-for-registration label and 2 the closed label; any other code, e.g. 0
	 * or 3, yields an empty string. The instance field is not read.
	 */
	public static String getActivityStatus(int activityStatus) {

		String s = "";

		switch (activityStatus) {
		case 1: // 报名中
			s = "报名中";
			break;

		case 2: // 己截止
			s = "报名已截止";
			break;
		}

		return s;

	}

}
