/*
 * FragmentActivity counterpart of BaseActivity. It applies the same no-title and portrait
 * settings, ActivityCollector registration and destroyed flag. It has the same one-launch gate
 * that onResume reopens, and the same lazily built loading dialog. It has no unlockStart, task
 * interface setter or sendMessage, so the gate reopens only on resume.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.lorroza.app.ActivityCollector;
import com.lorroza.app.AppContext;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.widget.LoadingDialog;

public class BaseFragmentActivity extends FragmentActivity {
	protected AsyncTaskInterface taskInterface;
	protected AppContext appContext;
	public boolean destroyed;
	LoadingDialog progressDialog;
	private boolean startAllowed = true;
	private Handler handler = new BaseFragmentActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		destroyed = false;
		// Must run before any setContentView call, which subclasses make after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ActivityCollector.getInstance().addActivity(this);
		appContext = (AppContext) this.getApplication();
	}
	
	protected void onResume() {
		super.onResume();
		startAllowed = true;
	}

	protected boolean isStartAllowed() {
		return startAllowed;
	}

	protected void lockStart() {
		startAllowed = false;
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		if (isStartAllowed()) {
			lockStart();
			// While startAllowed is false, further launches are ignored until the next onResume.
			super.startActivityForResult(intent, requestCode, options);
		}
	}
	
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		ActivityCollector.getInstance().removeActivity(this);
	}

	public void showProgressDialog() {
		try {
			if (progressDialog == null) {
				// Built once and reused until hideProgressDialog clears it; exceptions are
				// swallowed.
				progressDialog = new LoadingDialog(this).build();
			}
			progressDialog.showDialog();
		} catch (Exception e) {

		}
	}

	public void hideProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismissDialog();
				// Nulling the field makes the next show create a new dialog.
				progressDialog = null;
			}
		} catch (Exception e) {

		}

	}
}
