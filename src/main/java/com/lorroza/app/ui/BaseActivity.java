/*
 * Base for plain activities. It forces no title bar and portrait mode, and registers itself with
 * ActivityCollector from onCreate until onDestroy. It keeps a destroyed flag for background work
 * to check. startActivityForResult lets one launch through and drops the rest until onResume or
 * unlockStart. sendMessage runs BaseActivitySendTask on a new thread and needs setTaskInterface
 * first.
 */
package com.lorroza.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.lorroza.app.ActivityCollector;
import com.lorroza.app.AppContext;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.widget.LoadingDialog;

public class BaseActivity extends Activity {
	protected AsyncTaskInterface taskInterface;
	public AppContext mApplication;
	protected boolean destroyed;
	protected LoadingDialog progressDialog;
	private boolean startAllowed = true;
	Handler handler = new BaseActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		destroyed = false;
		// requestWindowFeature must precede setContentView, so subclasses call setContentView
		// after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ActivityCollector.getInstance().addActivity(this);

		mApplication = (AppContext) this.getApplication();
	}

	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		ActivityCollector.getInstance().removeActivity(this);
	}

	protected void onResume() {
		super.onResume();
		// Resuming reopens the launch gate that lockStart closed.
		startAllowed = true;
	}

	protected boolean isStartAllowed() {
		return startAllowed;
	}

	protected void lockStart() {
		startAllowed = false;
	}

	protected void unlockStart() {
		startAllowed = true;
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		// While locked, a launch is dropped silently with no error or callback.
		if (isStartAllowed()) {
			lockStart();
			super.startActivityForResult(intent, requestCode, options);
		}
	}
	
	/***************************
	 * 接口
	 ******************************/
	public void setTaskInterface(AsyncTaskInterface taskInterface) {
		this.taskInterface = taskInterface;
	}

	/**
	 * The dialog is built lazily and reused across shows; any exception while building or showing
	 * is swallowed.
	 */
	public void showProgressDialog() {
		try {
			if (progressDialog == null) {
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
				// Cleared after dismissing, so the next showProgressDialog builds a fresh dialog.
				progressDialog = null;
			}
		} catch (Exception e) {

		}

	}

	public void sendMessage(int msg, String... vals) {
		if (taskInterface == null) {
			// Calling this before setTaskInterface throws instead of starting a thread.
			throw new RuntimeException("接口未初始化");
		} else {
			new Thread(new BaseActivitySendTask(this,msg,vals))
					.start();
		}
	}
}
