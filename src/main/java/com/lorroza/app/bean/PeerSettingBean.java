/*
 * Holds one peer's message alert and shield settings as strings, plus a follow flag, through plain
 * accessors. followed reads false until it is set.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

public class PeerSettingBean extends Entity{
	private String msgAlert;
	private String msgShield;
	private boolean followed;
	public void setMsgAlert(String msgAlert) {
		this.msgAlert = msgAlert;
	}
	public void setMsgShield(String msgShield) {
		this.msgShield = msgShield;
	}
	public void setFollowed(boolean followed) {
		this.followed = followed;
	}
	public String getMsgAlert() {
		return msgAlert;
	}
	public String getMsgShield() {
		return msgShield;
	}
	public boolean getFollowed() {
		return followed;
	}
	
}
