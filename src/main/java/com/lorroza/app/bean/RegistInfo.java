/*
 * Holds registration values: an emergency contact name and phone, a batch number, an apply
 * configuration and an activity. The last two are kept as raw strings.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

public class RegistInfo extends Entity{
	private String emergencyName;
	/**
	 * A primitive int, so an unset batch reads as 0 and cannot be told apart from a real batch
	 * numbered 0.
	 */
	private int activityBatch;
	private String applyConfig;
	private String emergencyPhone;
	private String activity;
	public void setEmergencyName(String emergencyName) {
		this.emergencyName = emergencyName;
	}
	public void setActivityBatch(int activityBatch) {
		this.activityBatch = activityBatch;
	}
	public void setApplyConfig(String applyConfig) {
		this.applyConfig = applyConfig;
	}
	public void setEmergencyPhone(String emergencyPhone) {
		this.emergencyPhone = emergencyPhone;
	}
	public void setActivity(String activity) {
		this.activity = activity;
	}
	public String getEmergencyName() {
		return emergencyName;
	}
	public int getActivityBatch() {
		return activityBatch;
	}
	public String getApplyConfig() {
		return applyConfig;
	}
	public String getEmergencyPhone() {
		return emergencyPhone;
	}
	public String getActivity() {
		return activity;
	}
	
}
