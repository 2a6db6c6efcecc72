/*
 * Wraps one list of ActivityDetailBean.ApplyUserListEntity items, stored and returned as given and
 * null until set.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

import java.util.List;

public class BatchApplyBean extends Entity{

	private List<ActivityDetailBean.ApplyUserListEntity> applyUserList;

	public List<ActivityDetailBean.ApplyUserListEntity> getApplyUserList() {
		return applyUserList;
	}

	public void setApplyUserList(List<ActivityDetailBean.ApplyUserListEntity> applyUserList) {
		this.applyUserList = applyUserList;
	}
}
