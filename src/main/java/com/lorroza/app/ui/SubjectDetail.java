/*
 * Lists the activities for one subject and picks the source from the subject_opentype extra. Open
 * type 3 loads the banner's activities for the stored city, 4 loads the logged-in user's
 * activities, and any other type sends no request. Tapping an item raises its view count in memory
 * and on the row's label, then opens ActivityDetail.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewActivity;
import com.lorroza.app.api.ActivityApi;
import com.lorroza.app.bean.ClubActivityNew;
import com.lorroza.app.common.ExtraKey;
import com.lorroza.core.basecomponent.BaseSwipeBackListActivity;

public class SubjectDetail extends BaseSwipeBackListActivity<ClubActivityNew, ListViewActivity> {

	/**
	 * Stays -1 until requestNetData first reads the extra; getEmptyView sees -1 if it is called
	 * before that.
	 */
	private int openType = -1;

	@Override
	public void requestNetData() {
		Bundle bundle = getIntent().getExtras();
		String city = AppContext.getInstance().getProperty("location_city");
		// Read again on every page request. A missing extra gives getInt's default of 0, which
		// matches neither branch.
		openType = bundle.getInt("subject_opentype");
		if (openType == 3) {
			int bannerId = bundle.getInt(ExtraKey.ACTIVITY_LIST_BANNER_ID);
			ActivityApi.getSubjectActivities(bannerId, city, page, handler);
		} else if (openType == 4) {
			ActivityApi.getUserActivities(page, AppContext.getInstance().getLoginUid(), handler);
		}
	}

	@Override
	public String getTitleText() {
		Intent i = getIntent();
		return i.getExtras().getString("activity_list_title");
	}

	@Override
	public View getEmptyView() {
		// Only open type 4 gets the empty_layout view; every other type returns null.
		View emptyView = null;
		if (openType == 4) {
			emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, null);
		}
		return emptyView;
	}

	@Override
	public String getEmptyText() {
		return "空空如也";
	}

	@Override
	public void onListItemClick(View view, ClubActivityNew can, int positon) {
		can.setViewCount(can.getViewCount() + 1);
		Intent detailIntent = new Intent(SubjectDetail.this, ActivityDetail.class);
		detailIntent.putExtra("activity_id", can.getActivityId());
		// Club id 0 is passed for every activity opened from this list.
		detailIntent.putExtra("club_id", 0);
		((TextView) view.findViewById(R.id.browseAndSign)).setText(String.valueOf(can.getViewCount()) + "浏览");
		startActivity(detailIntent);
	}
}
