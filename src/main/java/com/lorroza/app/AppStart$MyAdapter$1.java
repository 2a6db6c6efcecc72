/*
 * Click handler that stores the current version name under the "guide_version" property, then
 * opens Main with FLAG_ACTIVITY_CLEAR_TOP and finishes the host activity.
 */
package com.lorroza.app;

import android.content.Intent;
import android.view.View;

import com.lorroza.app.ui.Main;
import com.lorroza.core.baseutils.DeviceUtils;

class AppStart$MyAdapter$1 implements View.OnClickListener {
	final MyAdapter host;

	AppStart$MyAdapter$1(MyAdapter hostarg) {
		host = hostarg;
	}

	@Override
	public void onClick(View view) {
		host.activity.mApplication.setProperty("guide_version",
				DeviceUtils.getVersionName());
		Intent i = new Intent(host.activity,
				Main.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		host.activity.startActivity(i);
		// Finishing here removes the start screen once Main has been launched.
		host.activity.finish();
	}
}
