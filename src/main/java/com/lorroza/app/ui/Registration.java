/*
 * Hosts a FanFragment in the container and passes it the status from the launching intent. The
 * title comes from the same status: 2 and 3 have their own captions, and any other value gets the
 * default list caption. Activity results are forwarded to the fragment by hand.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lorroza.app.R;
import com.lorroza.app.base.BaseFragmentActivity;
import com.lorroza.core.baseutils.Log;

public class Registration extends BaseFragmentActivity {
	FanFragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		fragment = new FanFragment();
		Bundle bundle=new Bundle();
		// Throws when the intent has no extras. A missing status key reads as 0, which selects the
		// default caption.
		int status = this.getIntent().getExtras().getInt("status");
		bundle.putInt("status", status);
		fragment.setArguments(bundle);
		// On first creation the new fragment is added. After recreation the manager has already
		// restored the old one, so the field is pointed at it and the newly built fragment is
		// never attached.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, fragment).commit();
		} else {
			fragment = (FanFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
		TextView title = (TextView) findViewById(2131231205);
		if (status == 2)
			title.setText("谁想去");
		else if (status == 3)
			title.setText("已报名");
		else
			title.setText("点赞列表");
		findViewById(2131231204).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("FANS", requestCode + " " + resultCode);
		// Forwarding relies on the field pointing at the attached fragment, which the recreation
		// branch above ensures.
		fragment.onActivityResult(requestCode, resultCode, data);
	}
}
