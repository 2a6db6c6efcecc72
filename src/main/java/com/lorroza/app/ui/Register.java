/*
 * Registration screen that collects phone, password, nickname and gender, and listens for incoming
 * SMS while it runs. The send-code button starts disabled, and phoneInput gets the shared text
 * watcher. Both network steps show a progress dialog first. Each then runs a task on a new plain
 * thread, and the task is given this activity. Registration input is checked locally, and only the
 * first failing rule is reported.
 */
package com.lorroza.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.R;
import com.lorroza.app.base.BaseSwapBackActivity;
import com.lorroza.app.bean.Urls;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.SMSBroadcastReceiver;
import com.lorroza.app.widget.EditLayout;

/**
 * The register screen.
 */
public class Register extends BaseSwapBackActivity implements OnClickListener {
	TextWatcher textWatcher = new RegisterTextWatcher(this);
	EditLayout usernameInput, phoneInput;
	RadioButton maleRadio, femaleRadio;
	Button sendCodeButton;
	int statusCode;
	final Handler handler = new RegisterHandler(this);
	Runnable countdownRunnable = new CountdownRunnable2(this);
	private ImageView backButton;
	private TextView titleView;
	private EditLayout nicknameInput, passwordInput;
	private Button registerButton;
	private TextView agreementLink;
	private InputMethodManager inputMethodManager;
	private SMSBroadcastReceiver smsReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs again on every return to the foreground. The null check registers the
		// receiver only once per activity, which matches the single unregister in onDestroy.
		if (smsReceiver != null) return;
		smsReceiver = new SMSBroadcastReceiver();
		IntentFilter filter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// SMS_RECEIVED is an ordered broadcast. Maximum priority asks the system to deliver it to
		// this receiver ahead of lower-priority ones.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver, filter);
		smsReceiver.setOnReceivedMessageListener(new SmsReceivedListener2(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the one registration made in onStart.
		unregisterReceiver(smsReceiver);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onEvent(this, "zc_jiemianzhanshi");
	}

	/**
	 * Initializes views.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(2131231197);
		titleView = (TextView) findViewById(2131231198);
		phoneInput = (EditLayout) findViewById(R.id.phone);
		passwordInput = (EditLayout) findViewById(R.id.password);
		// The view with id username goes into nicknameInput, and that field is what submitRegister
		// sends as the nickname. The view with id nickname goes into usernameInput.
		nicknameInput = (EditLayout) findViewById(R.id.username);
		usernameInput = (EditLayout) findViewById(R.id.nickname);
		sendCodeButton = (Button) findViewById(R.id.send_code);
		registerButton = (Button) findViewById(R.id.register);
		agreementLink = (TextView) findViewById(R.id.agreement);
		maleRadio = (RadioButton) findViewById(R.id.male);
		femaleRadio = (RadioButton) findViewById(R.id.female);

		backButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		agreementLink.setOnClickListener(this);
		// Setup enable.
		sendCodeButton.setEnabled(false);
		// Setup text watchers.
		phoneInput.setTextWatcher(textWatcher);
		// Setup maximum length of input.
		phoneInput.setMaxLength(11);
		// These caps and the checks in submitRegister together allow an 11-character phone, a
		// nickname of 2 to 8 characters and a password of 6 to 20.
		nicknameInput.setMaxLength(8);
		passwordInput.setMaxLength(20);
		// Setup radios.
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		// The gender group gets its own listener built with this activity; submitRegister reads
		// only maleRadio's checked state.
		radioGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Raw id of the back button looked up in initViews; both numbers must stay equal for the
		// back click to finish the screen.
		case 2131231197:
			finish();
			break;
		case R.id.send_code:
			// Hides the keyboard from the clicked button's window before the progress dialog
			// appears.
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			sendVerifyCode();
			break;
		case R.id.register:
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			com.umeng.analytics.MobclickAgent.onEvent(this, "zc_querenzhuce");
			submitRegister();
			break;
		case R.id.agreement:
			Intent intent = new Intent(this, Browser.class);
			intent.putExtra("browser_url", Urls.AGREEMENT_URL);
			startActivity(intent);
			break;
		default:
		}
	}

	/**
	 * Submits the register.
	 */
	private void submitRegister() {

		// The phone number fills both the phone and the user name of the new User.
		User user = new User();
		user.setPhone(phoneInput.getText());
		user.setUserName(phoneInput.getText());
		user.setPassWord(passwordInput.getText());
		user.setNickName(nicknameInput.getText());
		// Anything other than a checked male radio, including neither radio checked, sends the
		// female value.
		user.setSex(maleRadio.isChecked() ? "男" : "女");

		// Rules run in order and only the first failure is shown. A 10-digit phone with a
		// 1-character nickname reports only the phone length.
		if (user.getPhone().length() != 11) {
			Toast.makeText(this, "手机号长度不正常", Toast.LENGTH_SHORT).show();
		} else if (user.getNickName().length() < 2) {
			Toast.makeText(this, "昵称长度小于2位", Toast.LENGTH_SHORT).show();
		} else if (user.getPassWord().length() < 6) {
			Toast.makeText(this, "密码长度小于6位", Toast.LENGTH_SHORT).show();
		} else {
			showProgressDialog();
			// The request runs off the UI thread, and the validated User is handed to the task.
			new Thread(new RegisterTask(this, user)).start();
		}
	}

	/**
	 * Sends verify code.
	 */
	private void sendVerifyCode() {
		// The phone number is not checked here. The button starts disabled in initViews, so this
		// runs only after something enables it.
		showProgressDialog();
		new Thread(new SendCodeTask2(this)).start();
	}
}
