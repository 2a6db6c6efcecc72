/*
 * Resets a forgotten password using the phone number and an SMS code, then logs the user straight
 * into the IM service. Sending a code and resetting the password each run on a worker thread. Each
 * thread reports back to the main-thread handler with a message code, and the handler shows
 * toasts, starts the 60-second resend countdown, or calls initIm. initIm builds clientUser and
 * starts the connect. The SDK connect broadcast, caught by receiver, then opens Main or finishes
 * with an error. clientUser is the state that links initIm to that receiver.
 */
package com.lorroza.app.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.bean.Result;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.SMSBroadcastReceiver;
import com.lorroza.app.ui.main.Main;
import com.lorroza.app.widget.EditLayout;
import com.lorroza.core.AppException;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.baseutils.Log;
import com.yuntongxun.ecdemo.common.utils.SettingItem;
import com.yuntongxun.ecdemo.common.utils.SettingStore;
import com.yuntongxun.ecdemo.common.utils.LogUtil;
import com.yuntongxun.ecdemo.common.IMAppManager;
import com.yuntongxun.ecdemo.core.ClientUser;
import com.yuntongxun.ecdemo.ui.IMConnector;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

/**
 * @description:重置密码界面
 */
public class GetBack extends BaseActivity implements View.OnClickListener {

    private EditLayout phoneLayout;
    private EditLayout codeLayout;
    private EditLayout passwordLayout;
    private Button sendButton;
    private Button getBackButton;
    private InputMethodManager inputMethodManager;
    /**
     * Recreated on every onStart. Its listener copies incoming message text into the code field.
     */
    private SMSBroadcastReceiver smsReceiver;
    /**
     * Seconds left before the send button is re-enabled. Zero means no countdown is running, and
     * phoneWatcher only toggles the button in that state.
     */
    private int countdown;
    /**
     * Set only by initIm. Until then, receiver ignores connect broadcasts, so a broadcast that
     * arrives before a successful reset does nothing.
     */
    private ClientUser clientUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getback);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        IntentFilter intentFilter = new IntentFilter();
        // The connect receiver stays registered from onCreate to onDestroy, so the IM result is
        // still caught while this screen is not in front.
        intentFilter.addAction("com.yuntongxun.Intent_Action_SDK_CONNECT");
        registerReceiver(receiver, intentFilter);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Unregister the previous SMS receiver before replacing it, so repeated onStart calls do
        // not leave an earlier instance registered.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
        smsReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Maximum priority asks the system to offer this ordered SMS broadcast to this receiver
        // ahead of lower-priority receivers.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, intentFilter);
        smsReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                // The received text is placed into the code field as it is. Any extraction of the
                // code happens inside SMSBroadcastReceiver.
                codeLayout.setText(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(smsReceiver);
        unregisterReceiver(receiver);
    }

    private void initViews() {
        phoneLayout = (EditLayout) findViewById(R.id.getback_phone);
        passwordLayout = (EditLayout) findViewById(R.id.getback_password);
        codeLayout = (EditLayout) findViewById(R.id.getback_code);
        sendButton = (Button) findViewById(R.id.getback_send);
        getBackButton = (Button) findViewById(R.id.getback_getback);
        getBackButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // Sending stays disabled until phoneWatcher sees exactly 11 characters.
        sendButton.setEnabled(false);
        phoneLayout.setTextWatcher(phoneWatcher);
        // 11 matches the exact-length checks in resetPassword2 and phoneWatcher, so the field
        // cannot hold a longer number.
        phoneLayout.setMaxLength(11);
        passwordLayout.setMaxLength(20);
        passwordLayout.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Any editor action on the password field, whatever its id, takes the same path as tapping
        // the reset button. Returning true consumes the action.
        passwordLayout.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                getBackButton.performClick();
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getback_getback:
                // Hides the keyboard so it does not cover the progress dialog and toasts that
                // follow.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                umengEvent("wjmm_queding");
                resetPassword2();
                break;
            case R.id.getback_back:
                finish();
                break;
            case R.id.getback_send:
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                sendCaptcha();
                umengEvent("wjmm_yanzhengma");
                break;
        }
    }

    private void resetPassword2() {
        // Only the phone length (exactly 11) and password length (at least 6) are checked locally;
        // the code field is left for the server to judge. For example, a 10-digit number only
        // shows a toast and sends no request.
        if (phoneLayout.getText().length() != 11) {
            Toast.makeText(this, "手机号长度不正常", Toast.LENGTH_SHORT).show();
        } else if (passwordLayout.getText().length() < 6) {
            Toast.makeText(this, "密码长度小于6位", Toast.LENGTH_SHORT).show();
        } else {
            showProgressDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    try {
                        // This network call runs on the worker thread and reads the three fields
                        // from there.
                        User user = AppContext.getInstance().resetPassword(phoneLayout.getText(),
                                codeLayout.getText(), passwordLayout.getText());
                        // The password is put into the user before saving only on code 200, so the
                        // stored login info holds the new password. On other codes nothing is
                        // saved, and the handler shows the server message.
                        if (user.getCode() == 200) {
                            user.setPassWord(passwordLayout.getText());
                            AppContext.getInstance().saveLoginInfo(user);
                        }
                        // Code 4 is sent for both success and server-side failure. The handler
                        // checks the user code again to tell them apart.
                        message.what = 4;
                        message.obj = user;
                        handler.sendMessage(message);
                    } catch (AppException e) {
                        e.printStackTrace();
                        message.what = -1;
                        message.obj = e;
                        handler.sendMessage(message);
                    }
                }
            }).start();
        }

    }

    private void sendCaptcha() {
        showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                try {
                    // The result picks the handler code. 0 sends 1 (number not registered). 1
                    // requests a code. Any other value sends 5 (format error).
                    int result = AppContext.getInstance().isPhoneExist(phoneLayout.getText());
                    if (result == 0) {
                        handler.sendEmptyMessage(1);
                    } else if (result == 1) {
                        // A 200 reply sends 2, which starts the countdown. Any other code sends 3
                        // with the Result, so its message can be shown.
                        Result res = AppContext.getInstance().getRegisterCaptcha(phoneLayout.getText(), true);
                        if (res.getCode() == 200) {
                            message.what = 2;
                            message.obj = res;
                            handler.sendMessage(message);
                        } else {
                            message.what = 3;
                            message.obj = res;
                            handler.sendMessage(message);
                        }
                    } else {
                        handler.sendEmptyMessage(5);
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                    message.what = -1;
                    message.obj = e;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Created on the main thread, so handleMessage runs on the UI thread. Every message, including
     * unknown codes, first hides the progress dialog.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what) {
                case 1:
                    Toast.makeText(GetBack.this, AppContext.getInstance().getResources().getString(R.string.phone_not_exist),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // Removing any pending countdownTask before posting keeps a second success
                    // from running two countdown chains at once.
                    countdown = 60;
                    handler.removeCallbacks(countdownTask);
                    handler.postDelayed(countdownTask, 0);
                    Toast.makeText(GetBack.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Result result = (Result) msg.obj;
                    Toast.makeText(GetBack.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case -1:
                    ((AppException) msg.obj).makeToast(GetBack.this);
                    break;
                case 4:
                    User user = (User) msg.obj;
                    if (user.getCode() != 200) {
                        Toast.makeText(GetBack.this, user.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        // The progress dialog was already hidden at the top of handleMessage, so
                        // the IM connect runs with no dialog.
                        initIm();
                    }
                    break;
                case 5:
                    AppNavigator.showMessage("手机号格式错误");
                    break;
            }
        }
    };

    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Each run shows the seconds left, decrements, and reposts itself one second later.
            // Starting from 60, the runs show 60 down to 1. The next run sees 0, re-enables the
            // button and restores its text, about 60 seconds after the start.
            if (countdown == 0) {
                sendButton.setEnabled(true);
                sendButton.setText(getResources().getString(R.string.register_send_text));
            } else {
                // Once the activity is destroyed the chain stops without reposting, so the button
                // is no longer touched.
                if (isActivityDestroyed()) {
                    return;
                }
                if (sendButton.isEnabled()) {
                    sendButton.setEnabled(false);
                }
                sendButton.setText(getResources().getString(R.string.register_resend_text, countdown));
                countdown--;
                Log.i("", "" + countdown);
                handler.removeCallbacks(null);
                handler.postDelayed(countdownTask, 1000);
            }
        }
    };
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // While a countdown runs, text changes do not touch the button. Only at 0 does the
            // button follow the exact-length-11 rule.
            if (countdown == 0) {
                sendButton.setEnabled(s.length() == 11);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Acts only on the SDK connect action, with the error extra defaulting to -1. Success needs
     * both the CONNECT_SUCCESS state and error 200. A present error other than 100 shows an error
     * and finishes. A missing extra or 100 does nothing.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if ("com.yuntongxun.Intent_Action_SDK_CONNECT".equals(intent.getAction())) {
                int error = intent.getIntExtra("error", -1);
                if (clientUser == null) {
                    return;
                }
                LogUtil.debug("SettingPersionInfoActivity", "handleReceiver");
                if (IMConnector.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS && error == 200) {
                    IMAppManager.setClientUser(clientUser);
                    hideProgressDialog();
                    Intent intent1 = new Intent(GetBack.this, Main.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing Main instance and clears the
                    // activities above it, rather than stacking a new Main.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent1);
                } else if (intent.hasExtra("error") && 100 != error) {
                    AppNavigator.showResMessage(R.string.im_login_error);
                    hideProgressDialog();
                    finish();
                    overridePendingTransition(R.anim.head_out, R.anim.head_exist);
                }
            }
        }
    };

    /**
     * Reads the login info that resetPassword2 saved on success. The uid becomes the IM account,
     * the IM key becomes the app key, and the IM token becomes the token; the nickname is fixed.
     * The result arrives later through receiver.
     */
    public void initIm() {
        User loginInfo = AppContext.getInstance().getLoginInfo();
        String mKey = loginInfo.getIMKey();
        String userName = String.valueOf(loginInfo.getUid());
        String password = loginInfo.getIMToken();
        clientUser = new ClientUser(userName);
        clientUser.setAppKey(mKey);
        clientUser.setUserName("sampleapp");
        clientUser.setToken(password);
        clientUser.setLoginAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);
        IMAppManager.setClientUser(clientUser);
        IMConnector.connect(this, ECInitParams.LoginMode.FORCE_LOGIN);//强制登录
        //登录用户信息保存在sharePerference中
        SettingStore.savePreference(SettingItem.SETTINGS_REGIST_AUTO, clientUser.toString(), true);
    }
}
