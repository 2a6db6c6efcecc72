/*
 * Runs a sign-up screen: the user enters an 11-character phone number, requests an SMS
 * verification code, fills in nickname, password and sex, then submits. Network calls run on
 * background threads and report back to messageHandler by message code: 1, 2, 3 and 5 for the code
 * request, 4 for registration, and -1 for an AppException. messageHandler then updates the UI on
 * the main thread. A successful registration saves the login info and calls initIm, which starts
 * an IM connection; receiver then waits for the SDK connect broadcast and either opens Main or
 * closes this screen. The shared countdown field gates the send button between phoneTextWatcher
 * and countdownRunnable.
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
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.bean.Result;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.SMSBroadcastReceiver;
import com.lorroza.app.ui.main.Main;
import com.lorroza.app.ui.setting.Browser;
import com.lorroza.core.AppException;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.Urls;
import com.lorroza.core.basewidget.AlertDialog;
import com.lorroza.core.basewidget.CommonTopLayout;
import com.yuntongxun.ecdemo.common.utils.SettingItem;
import com.yuntongxun.ecdemo.common.utils.SettingStore;
import com.yuntongxun.ecdemo.common.utils.LogUtil;
import com.yuntongxun.ecdemo.common.IMAppManager;
import com.yuntongxun.ecdemo.core.ClientUser;
import com.yuntongxun.ecdemo.ui.IMConnector;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

/**
 * 注册类
 */
public class Register extends BaseActivity implements View.OnClickListener {

    /**
     * 顶部布局
     */
    private CommonTopLayout topLayout;

    /**
     * 手机号输入框
     */
    private EditText phoneInput;
    /**
     * 密码输入框
     */
    private EditText passwordInput;

    /**
     * 昵称输入框
     */
    private EditText nicknameInput;
    /**
     * 验证码输入框
     */
    private EditText codeInput;

    /**
     * 发送按钮
     */
    private Button sendButton;
    /**
     * 注册按钮
     */
    private Button registerButton;

    /**
     * 协议查看
     */
    private TextView agreementView;

    /**
     * Sex choice: submitRegister sends "男" when this is checked and "女" otherwise, but only after
     * requiring that one of the two buttons is checked.
     */
    private RadioButton maleRadio;

    private RadioButton femaleRadio;
    /**
     * Recreated and registered again on every onStart; it puts whatever message text it reports
     * into codeInput.
     */
    private SMSBroadcastReceiver smsReceiver;
    private boolean destroyed = false;
    /**
     * Listens for the IM SDK connect broadcast that follows initIm. It is registered in onCreate,
     * registered again in each onStart, and unregistered in onDestroy.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && "com.yuntongxun.Intent_Action_SDK_CONNECT".equals(intent.getAction())) {
                int error = intent.getIntExtra("error", -1);
                LogUtil.debug("SettingPersionInfoActivity", "handleReceiver");
                // Success needs both the connector state CONNECT_SUCCESS and error 200. Only then,
                // and only once initIm has set clientUser, does it open Main with CLEAR_TOP and
                // SINGLE_TOP, so an existing Main in the task is brought forward and the
                // activities above it are cleared.
                if (IMConnector.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS && error == 200) {
                    if (clientUser != null) {
                        IMAppManager.setClientUser(clientUser);
                        hideProgressDialog();
                        Intent intent2 = new Intent(Register.this, Main.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        Register.this.startActivity(intent2);
                    }
                } else if (intent.hasExtra("error")) {
                    if (100 != error) {
                        AppNavigator.showToast(R.string.im_login_error);
                        hideProgressDialog();
                        finish();
                        overridePendingTransition(R.anim.head_out, R.anim.head_exist);
                    }
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_new);
        // Registering here, before the first onStart, lets onStart unregister this receiver
        // without Android throwing IllegalArgumentException for an unknown receiver.
        registerReceiver(receiver,
                new IntentFilter("com.yuntongxun.Intent_Action_SDK_CONNECT"));
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initViews();
        destroyed = false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Drops the receiver from an earlier start before registering a new one, so only one SMS
        // receiver writes into codeInput.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
        smsReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Highest priority, so this receiver is offered the SMS broadcast before lower-priority
        // receivers.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, intentFilter);
        smsReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                codeInput.setText(message);
            }
        });
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.yuntongxun.Intent_Action_SDK_CONNECT");
        // Replaces the existing registration with an equivalent filter; this depends on onCreate
        // having registered the receiver first.
        unregisterReceiver(receiver);
        registerReceiver(receiver, intentFilter2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(smsReceiver);
        unregisterReceiver(receiver);
        destroyed = true;
    }

    /**
     * 获取views并绑定监听器
     */
    private void initViews()
    {
        topLayout = (CommonTopLayout) findViewById(R.id.register_top);
        phoneInput = (EditText) findViewById(R.id.register_phone);

        passwordInput = (EditText) findViewById(R.id.register_password);
        nicknameInput = (EditText) findViewById(R.id.register_nickname);

        codeInput = (EditText) findViewById(R.id.register_code);
        sendButton = (Button) findViewById(R.id.register_send);
        registerButton = (Button) findViewById(R.id.register_register);
        agreementView = (TextView) findViewById(R.id.register_agreement);
        maleRadio = (RadioButton) findViewById(R.id.register_male);
        femaleRadio = (RadioButton) findViewById(R.id.register_female);
        //设置监听器
        registerButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);


        // Stays disabled until phoneTextWatcher sees exactly 11 characters.
        sendButton.setEnabled(false);

        phoneInput.addTextChangedListener(phoneTextWatcher);

        // Caps input lengths: 11 for the phone, matching the 11-character checks in
        // phoneTextWatcher and submitRegister; 12 for the nickname; 20 for the password.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        nicknameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }


    /**
     * 专门用于处理发送验证码倒计时文字的工作
     */
    private int countdown;


    /**
     * Enables sending only when the phone field holds exactly 11 characters and no countdown is
     * running, so typing during a countdown cannot re-enable the button early.
     */
    TextWatcher phoneTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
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
     * 点击事件监听器
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_back:
                // 返回事件
                finish();
                break;

            case R.id.register_send:
                // 发送验证码
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                umengEvent("zc_yanzhengma");
                requestCaptcha();
                break;

            case R.id.register_register:
                // 提交注册
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                umengEvent("zc_querenzhuce");
                submitRegister();
                break;

            case R.id.register_agreement:
                // Opens the agreement page in the in-app Browser, passing the URL under the
                // browser_url extra.
                Intent intent = new Intent(Register.this, Browser.class);
                intent.putExtra("browser_url", Urls.AGREEMENT_URL);
                startActivity(intent);
                break;

            default:

                break;
        }
    }


    /**
     * 执行注册操作
     */
    private void submitRegister() {
        // The phone number is used as both phone and user name.
        final User registerInfo = new User();
        registerInfo.setPhone(phoneInput.getText().toString());
        registerInfo.setUserName(phoneInput.getText().toString());
        registerInfo.setPassWord(passwordInput.getText().toString());
        registerInfo.setNickName(nicknameInput.getText().toString());
        registerInfo.setSex(this.maleRadio.isChecked() ? "男" : "女");
        // Checks run in this order and stop at the first failure: phone exactly 11 characters,
        // nickname at least 2, password at least 6, and a sex chosen. Together with the length
        // filters, this bounds the nickname to 2–12 characters and the password to 6–20. The
        // verification code is not checked here.
        if (registerInfo.getPhone().length() != 11) {
            Toast.makeText(this, "手机号长度不正常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (registerInfo.getNickName().length() < 2) {
            Toast.makeText(this, "昵称长度小于2位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (registerInfo.getPassWord().length() < 6) {
            Toast.makeText(this, "密码长度小于6位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!this.maleRadio.isChecked() && !this.femaleRadio.isChecked()) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            return;
        }
        // 执行注册
        showProgressDialog();
        // The blocking register call runs off the main thread. Its result, whatever the code, goes
        // to messageHandler as what 4, and an AppException goes as what -1. Login info is saved
        // here only for code 200, before initIm reads it back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                try {
                    User registerResult = AppContext.getInstance().register(registerInfo, codeInput.getText().toString());
                    if (registerResult.getCode() == 200) {
                        AppContext.getInstance().saveLoginInfo(registerResult);
                    }
                    msg.what = 4;
                    msg.obj = registerResult;
                    messageHandler.sendMessage(msg);
                } catch (AppException e) {
                    e.printStackTrace();
                    msg.what = -1;
                    msg.obj = e;
                    messageHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 请求获取手机验证码
     */
    private void requestCaptcha() {
        showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                try {
                    // A return of 1 means the number is already registered (what 1). A return of 0
                    // goes on to request the code. Any other value is reported as a bad phone
                    // format (what 5).
                    int exist = AppContext.getInstance().isPhoneExist(phoneInput.getText().toString());
                    if (exist == 1) {
                        messageHandler.sendEmptyMessage(1);
                    } else if (exist == 0) {
                        Result result = AppContext.getInstance().getRegisterCaptcha(phoneInput.getText().toString(), false);
                        // Code 200 becomes what 2, which starts the countdown; any other code
                        // becomes what 3, which shows the server's message.
                        if (result.getCode() == 200) {
                            msg.what = 2;
                            msg.obj = result;
                            messageHandler.sendMessage(msg);
                        } else {
                            msg.what = 3;
                            msg.obj = result;
                            messageHandler.sendMessage(msg);
                        }
                    } else {
                        messageHandler.sendEmptyMessage(5);
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                    msg.what = -1;
                    msg.obj = e;
                    messageHandler.sendMessage(msg);
                }
            }
        }).start();

    }

    /**
     * Created during field initialisation on the main thread, so it handles messages there and can
     * touch views. Every message first hides the progress dialog shown by the request methods.
     */
    final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what) {
                case 2:// 获取验证码成功
                    // Starts a 60-second countdown. Removing pending runs before posting keeps
                    // only one countdownRunnable chain alive if a second request also succeeds.
                    countdown = 60;
                    messageHandler.removeCallbacks(countdownRunnable);
                    messageHandler.postDelayed(countdownRunnable, 0);
                    Toast.makeText(Register.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    codeInput.requestFocus();
                    break;

                case 3:// 获取验证码失败
                    Result res = (Result) msg.obj;
                    Toast.makeText(Register.this, res.getMessage(), Toast.LENGTH_SHORT).show();
                    break;

                case 1:
                    new AlertDialog(Register.this).builder().setMessage(getString(R.string.phone_exist)).setNegativeButton(getString(R.string.common_ok), null).show();
                    break;

                case 4:// 注册结果
                    User result = (User) msg.obj;
                    if (result.getCode() != 200) {
                        Toast.makeText(Register.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Register.this, "注册成功", Toast.LENGTH_SHORT).show();
                        // initIm reads the login info that the worker thread saved just before
                        // posting this result.
                        initIm();
                    }

                    break;
                case 5:
                    AppNavigator.showMessage("手机号格式错误");
                    break;
                case -1:
                    ((AppException) msg.obj).makeToast(Register.this);
                    break;
            }
        }
    };

    private InputMethodManager inputMethodManager;

    /**
     * 验证码倒计时
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // At 0 the button is enabled without rechecking the phone length.
            if (countdown == 0) {
                sendButton.setEnabled(true);
                sendButton.setText(getResources().getString(R.string.register_send_text));
            } else if (!isActivityDestroyed()) {
                if (sendButton.isEnabled()) {
                    sendButton.setEnabled(false);
                }
                sendButton.setText(getResources().getString(R.string.register_resend_text,
                        countdown));
                countdown--;

                messageHandler.removeCallbacks(null);
                messageHandler.postDelayed(countdownRunnable, 1000);
            }
        }
    };

    private ClientUser clientUser;

    /**
     * Builds the IM client user from the saved login info (uid, IM key and token) and starts a
     * forced-login connection. The outcome arrives later through receiver, which only proceeds
     * once clientUser is set here. The user is also stored under the auto-login setting.
     */
    public void initIm() {
        User user = AppContext.getInstance().getLoginInfo();
        String uid = String.valueOf(user.getUid());
        String appKey = user.getIMKey();
        String token = user.getIMToken();
        clientUser = new ClientUser(uid);
        clientUser.setAppKey(appKey);
        clientUser.setUserName("exampleapp");
        clientUser.setToken(token);
        clientUser.setLoginAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);
        IMAppManager.setClientUser(clientUser);
        IMConnector.connect(this, ECInitParams.LoginMode.FORCE_LOGIN);
        SettingStore.savePreference(SettingItem.SETTINGS_REGIST_AUTO, clientUser.toString(), true);
    }
}
