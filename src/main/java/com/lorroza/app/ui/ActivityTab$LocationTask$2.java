/*
 * Click listener holding one city: a click shows that city in the tab's location label, saves it
 * as location_city and reloads the tab, which does nothing before the list is inited.
 */
package com.lorroza.app.ui;

import android.view.View;

import com.lorroza.app.AppContext;

class ActivityTab$LocationTask$2 implements View.OnClickListener {
	final LocationTask locationTask;
	final String city;

	ActivityTab$LocationTask$2(LocationTask task, String city) {
		this.locationTask = task;
		this.city = city;
	}

	@Override
	public void onClick(View view) {
		this.locationTask.tab.titleViewHolder.activityLocation.setText(this.city);
		AppContext.getInstance().setProperty("location_city", this.city);
		this.locationTask.tab.reload();
	}
}
