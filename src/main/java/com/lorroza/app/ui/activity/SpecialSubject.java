package com.lorroza.app.ui.activity;

import android.content.Intent;
import android.view.View;

import com.lorroza.app.AppContext;
import com.lorroza.app.adapter.ListViewActivityIssue;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.Subject;
import com.lorroza.core.basecomponent.BaseSwipeBackListActivity;

/**
 * Subject list for the city stored under the "location_city" property.
 */
public class SpecialSubject extends
		BaseSwipeBackListActivity<Subject, ListViewActivityIssue> {

	@Override
	public void requestNetData() {
		ApiRequests.getSubjects(AppContext.getInstance().getProperty(
				"location_city"), page, handler);
	}

	@Override
	public String getTitleText() {
		return "全部专题活动";
	}

	@Override
	public void onListItemClick(View view, Subject item, int index) {
		// Open type 1 shows the subject's link in the browser screen. Every other value opens
		// SubjectDetail by banner id, which loads the list of that open type.
		if (item.getOpenType() == 1) {
			Intent intent = new Intent(this, ActivityDetail.class);
			intent.putExtra("browser_title", item.getTitle());
			intent.putExtra("browser_url", item.getLink());
			this.startActivity(intent);
		} else {
			Intent intent = new Intent(this, SubjectDetail.class);
			intent.putExtra(SubjectDetail.EXTRA_TITLE, item.getTitle());
			intent.putExtra(SubjectDetail.EXTRA_BANNER_ID, item.getBannerId());
			intent.putExtra(SubjectDetail.EXTRA_SUBJECT_OPENTYPE, item.getOpenType());
			this.startActivity(intent);
		}
	}
}
