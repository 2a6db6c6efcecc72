/*
 * SwipeBackActivity counterpart of BaseActivity. It registers with ActivityCollector, tracks
 * destroyed, gates startActivityForResult until onResume, and manages a lazily built loading
 * dialog. Unlike BaseActivity it sets no title feature or orientation here. sendMessage runs
 * BaseSwapBackActivitySendTask on a new thread once setTaskInterface has been called.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.lorroza.app.ActivityCollector;
import com.lorroza.app.AppContext;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.widget.LoadingDialog;

public class BaseSwapBackActivity extends SwipeBackActivity {
	protected AsyncTaskInterface taskInterface;
	public AppContext mApplication;
	protected boolean destroyed;
	protected LoadingDialog progressDialog;
	private boolean startAllowed = true;
	Handler handler = new BaseSwapBackActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		destroyed = false;
		ActivityCollector.getInstance().addActivity(this);

		mApplication = (AppContext) this.getApplication();
	}
	protected void onResume() {
		super.onResume();
		// Reopens the launch gate; there is no unlockStart here, so only resuming reopens it.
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
		// A second launch before the activity resumes is dropped without notice.
		if (isStartAllowed()) {
			lockStart();
			super.startActivityForResult(intent, requestCode, options);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		ActivityCollector.getInstance().removeActivity(this);
	}

	/***************************
	 * 接口
	 ******************************/
	public void setTaskInterface(AsyncTaskInterface taskInterface) {
		this.taskInterface = taskInterface;
	}

	public void showProgressDialog() {
		try {
			if (progressDialog == null) {
				// Created on first show and reused; exceptions while building or showing are
				// ignored.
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
				// Cleared after dismissing so that a later show builds a new dialog.
				progressDialog = null;
			}
		} catch (Exception e) {

		}

	}

	public void sendMessage(int msg, String... vals) {
		if (taskInterface == null) {
			// Without a task interface this throws at once rather than starting the worker thread.
			throw new RuntimeException("接口未初始化");
		} else {
			new Thread(new BaseSwapBackActivitySendTask(this,msg,vals))
					.start();
		}
	}
}
