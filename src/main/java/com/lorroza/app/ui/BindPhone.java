/*
 * Binds a phone number through a verification code. The phone field enables the send button only
 * at 11 characters; sending and binding each show a progress dialog and then run SendCodeTask or
 * BindPhoneTask on a new thread. The handler drives a resend countdown on the send button. An SMS
 * receiver registered in onStart pulls the code out of an incoming text, fills the code field and
 * enables the next button, which starts disabled.
 */
package com.lorroza.app.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.R;
import com.lorroza.app.base.BaseSwapBackActivity;
import com.lorroza.app.common.SMSBroadcastReceiver;
import com.lorroza.app.common.SMSBroadcastReceiver.MessageListener;
import com.lorroza.app.widget.EditLayout;

/**
 * <p>
 * Title:BindPhone
 * </p>
 * <p>
 * Description:绑定手机
 * </p>
 */
public class BindPhone extends BaseSwapBackActivity implements View.OnClickListener {
	private ImageView backButton;
	EditLayout phoneLayout;
	private EditLayout passwordLayout;
	EditLayout codeLayout;
	Button nextButton;
	private Button bindButton;
	// 控制计时器，表示验证码的发送间隔
	int countdown;
	// 输入法管理器
	private InputMethodManager inputMethodManager;
	// 短信广播接收器
	private SMSBroadcastReceiver smsReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindphone);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// A receiver left over from an earlier onStart is unregistered first, so returning to the
		// screen does not register a second one.
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}
		// A fresh receiver is built on each start; the highest priority lets it see the SMS
		// broadcast ahead of lower-priority receivers.
		smsReceiver = new SMSBroadcastReceiver();
		//创建IntentFilter对象
		IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		//设置优先级，一般如果要在收到短信中就设置比较大的值
		intentFilter.setPriority(Integer.MAX_VALUE);
		//注册BroadcastReceiver
		registerReceiver(smsReceiver, intentFilter);

		//接收到短信回调
		smsReceiver.setOnReceivedMessageListener(new MessageListener() {
			@Override
			public void OnReceived(String message) {
				int start = message.indexOf("为");
				int end = message.indexOf("是");
				// The code is the text between the first 为 and the first 是: in 验证码为1234是, start is
				// 3 and end is 8, giving 1234. If either mark is missing or 是 comes first, the
				// message is ignored.
				if (start < 0 || end <= start) {
					return;
				}
				CharSequence content = message.subSequence(start + 1, end);
				codeLayout.setText(content.toString().trim());
				codeLayout.editText.setSelection(content.length());
				View view = getCurrentFocus();
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				// Filling the code is what enables the next button, which initViews disabled.
				nextButton.setEnabled(true);

			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver registered in onStart is released when the activity is destroyed.
		unregisterReceiver(smsReceiver);
	}
	

	private void initViews() {
		
		backButton = (ImageView) findViewById(R.id.bindphone_back);
		phoneLayout = (EditLayout) findViewById(R.id.bindphone_mobile_layout);
		passwordLayout = (EditLayout) findViewById(R.id.bindphone_pwd_layout);
		codeLayout = (EditLayout) findViewById(R.id.bindphone_code_layout);
		nextButton = (Button) findViewById(R.id.bindphone_next);
		bindButton = (Button) findViewById(R.id.bindphone_send_bind);
		backButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		nextButton.setEnabled(false);
		phoneLayout.setTextWatcher(phoneWatcher);
		// The phone field takes at most 11 characters, the length that the watcher and
		// sendVerifyCode require.
		phoneLayout.setMaxLength(11);
		passwordLayout.setMaxLength(20);
		((TextView) findViewById(R.id.bindphone_title)).setText("绑定手机号");
		// The password field is hidden, so binding here asks only for the phone number and the
		// code.
		passwordLayout.setVisibility(View.GONE);
		bindButton.setText(("绑定"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bindphone_back:
			finish();
			break;
		case R.id.bindphone_send_bind:
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			//发送验证码
			sendVerifyCode();
			break;
		case R.id.bindphone_next:
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// 提交绑定
			submitBinding();
			break;
		}
	}

	TextWatcher phoneWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// 手机验证
			if(s.toString().length() == 11){
				// Exactly 11 characters enables the send button with the red background; any other
				// length disables it and turns it gray.
				bindButton.setEnabled(true);
				bindButton.setBackgroundResource(R.drawable.bg_button_red);
			}else{
				bindButton.setEnabled(false);
				bindButton.setBackgroundResource(R.drawable.bg_button_gray);
			}
		}
	};

	/**
	 * 发送验证码
	 */
	private void sendVerifyCode() {
		String phone = phoneLayout.getText();
		// The length is checked again here, so a click is refused with a toast unless the number
		// has 11 characters.
		if(phone.length() != 11){
			Toast.makeText(this, "手机号长度不正常", Toast.LENGTH_SHORT).show();
		}else{
			showProgressDialog();
			// The send request runs on a new thread rather than on the main thread.
			new Thread(new SendCodeTask(BindPhone.this)).start();
		}
	}

	/**
	 * 提交绑定
	 */
	private void submitBinding() {
		showProgressDialog();
		new Thread(new BindPhoneTask(BindPhone.this)).start();
	}
	
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 3 starts the resend countdown, what 1 is one tick of it, and what 2 is ignored.
			switch (msg.what) {
			case 1:
				if(countdown==0){
					bindButton.setEnabled(true);
					bindButton.setText("发送验证码");
				}else{
					bindButton.setText(String.format("%ds", countdown));
					handler.postDelayed(countdownTask, 1000);
				}
				break;
			case 2:
				break;
			case 3:
				// Trace: countdown is set to 60 and the task is posted at once, so the first tick
				// shows 59s. Each tick posts the next after 1000 ms until the value reaches 0,
				// about 60 seconds later, when the button is re-enabled with its send text.
				countdown=60;
				bindButton.setEnabled(false);
				handler.post(countdownTask);
				break;
			}
		}
	};

	Runnable countdownTask = new Runnable() {
		public void run() {
			// Runs on the main thread because the handler posts it; it decrements, then lets the
			// handler either show the new value or stop.
			countdown--;
			handler.sendEmptyMessage(1);
		}
	};

}
