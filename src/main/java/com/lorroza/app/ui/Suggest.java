/*
 * Sends user feedback. The back button closes the screen, and the send button hides the keyboard
 * and starts the background task if the text is not empty. The task submits the text, the stored
 * phone and nickname (empty if unset), the login uid, the app version, the OS release and the
 * device model. onPostExecute then shows an error toast, or on code 200 shows the feedback_prompt
 * string and closes.
 */
package com.lorroza.app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorroza.app.R;
import com.lorroza.app.base.BaseSwapBackActivity;
import com.lorroza.app.bean.Result;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.core.AppException;
import com.lorroza.core.baseutils.DeviceUtils;
import com.lorroza.core.baseutils.StringUtils;

/**
 * 意见反馈
 */
public class Suggest extends BaseSwapBackActivity implements View.OnClickListener, AsyncTaskInterface {

	private ImageView backButton;
	private View sendButton;
	private EditText feedbackInput;
	/**
	 * Looked up once in onCreate and used to hide the keyboard before sending.
	 */
	private InputMethodManager inputManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_feedback);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setTaskInterface(this);
		bindViews();
	}

	private void bindViews() {
		backButton = (ImageView) this.findViewById(R.id.feedback_btn_back);
		sendButton = this.findViewById(R.id.feedback_btn_send);
		feedbackInput = (EditText) this.findViewById(R.id.feedback_input);

		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.feedback_btn_back:
				finish();
				break;
			case R.id.feedback_btn_send:
				inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				submitFeedback();
				break;
		}
	}

	/** 反馈内容不为空时提交 */
	private void submitFeedback() {
		if (!StringUtils.isEmpty(feedbackInput.getText().toString())) {
			showProgressDialog();
			sendMessage(0);
		}
	}

	@Override
	public Message doInBackGroud(int id, String... params) {
		Message msg = Message.obtain();
		try {
			// id and params are not used; the text is read straight from the input view.
			String messageContent = feedbackInput.getText().toString();

			PackageInfo packageInfo = DeviceUtils.getPackageInfo();
			String suggestPhone = mApplication.getProperty("user.phone");
			// Values that StringUtils.isEmpty rejects become "", so phone and name are never sent
			// as null.
			if (StringUtils.isEmpty(suggestPhone)) {
				suggestPhone = "";
			}
			String suggestName = mApplication.getProperty("user.nickName");
			if (StringUtils.isEmpty(suggestName)) {
				suggestName = "";
			}
			// The version is sent as versionName followed by versionCode in parentheses.
			Result rs =
			    mApplication.feedBack(messageContent, suggestPhone, mApplication.getLoginUid(),
			        packageInfo.versionName + "(" + packageInfo.versionCode + ")", Build.VERSION.RELEASE, Build.MODEL,
			        suggestName);
			if (rs.getCode() != 200) {
				msg.what = 0;
				msg.obj = rs;
			} else {
				msg.what = 1000;
				msg.obj = rs;
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		return msg;
	}

	@Override
	public boolean onPostExecute(Message msg) {
		// The progress dialog closes first for every outcome. A -1 result shows the exception message.
		hideProgressDialog();
		switch (msg.what) {
			case -1:
				((AppException) msg.obj).makeToast(this);
				break;
			// Code 0 shows the server's message and leaves the screen open with the text still in
			// place.
			case 0:
				Result rs1 = (Result) msg.obj;
				Toast.makeText(this, rs1.getMessage(), Toast.LENGTH_SHORT).show();
				break;
			case 1000:
				Result rs = (Result) msg.obj;
				Toast.makeText(this, getResources().getString(R.string.feedback_prompt), Toast.LENGTH_SHORT).show();
				super.finish();
				break;
		}
		return false;
	}
}
