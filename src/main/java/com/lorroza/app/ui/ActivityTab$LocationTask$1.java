/*
 * Click listener that keeps a reference to the LocationTask it was created for.
 */
package com.lorroza.app.ui;

import android.view.View;

class ActivityTab$LocationTask$1 implements View.OnClickListener {
	final LocationTask locationTask;

	ActivityTab$LocationTask$1(LocationTask task) {
		this.locationTask = task;
	}

	@Override
	public void onClick(View view) {
	}
}
