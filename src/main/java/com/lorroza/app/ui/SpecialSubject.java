/*
 * Lists subjects for the city stored under location_city, one page at a time. A tapped subject
 * opens either as a page in ActivityDetail or as a SubjectDetail list.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.view.View;

import com.lorroza.app.AppContext;
import com.lorroza.app.adapter.ListViewActivityIssue;
import com.lorroza.app.api.ActivityApi;
import com.lorroza.app.bean.Subject;
import com.lorroza.app.common.ExtraKey;
import com.lorroza.core.basecomponent.BaseSwipeBackListActivity;

public class SpecialSubject extends BaseSwipeBackListActivity<Subject, ListViewActivityIssue> {

	@Override
	public void requestNetData() {
		// The inherited page and handler are passed straight to the API, so each request loads
		// whatever page the base class holds.
		ActivityApi.getSubjects(AppContext.getInstance().getProperty("location_city"), page, handler);
	}

	@Override
	public String getTitleText() {
		return "全部专题活动";
	}

	@Override
	public void onListItemClick(View view, Subject can, int position) {
		// Open type 1 shows the subject link in ActivityDetail with its title. Every other type
		// opens SubjectDetail, keyed by the banner id and the open type.
		if (can.getOpenType() == 1) {
			Intent mainIntent = new Intent(SpecialSubject.this, ActivityDetail.class);
			mainIntent.putExtra("browser_title", can.getTitle());
			mainIntent.putExtra("browser_url", can.getLink());
			startActivity(mainIntent);
		} else {
			Intent mIntent = new Intent(SpecialSubject.this, SubjectDetail.class);
			mIntent.putExtra("activity_list_title", can.getTitle());
			mIntent.putExtra(ExtraKey.ACTIVITY_LIST_BANNER_ID, can.getBannerId());
			// SubjectDetail reads this open type to decide which list to load. Open type 1 never
			// reaches it.
			mIntent.putExtra("subject_opentype", can.getOpenType());
			startActivity(mIntent);
		}
	}
}
