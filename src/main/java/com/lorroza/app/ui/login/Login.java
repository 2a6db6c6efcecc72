/*
 * Login screen offering account/password login plus three third-party logins (WX, QQ and Sina
 * helpers), each ending in IM login through initIm. Password login runs loginVerify on a worker
 * thread, saves the info on code 200, and posts what=1 or -1 to the handler, which shows an error
 * or calls initIm. Third-party helpers report through a LOGIN_ACTION broadcast to
 * ThirdLoginReceiver, whose success path also calls initIm. The IM connect result reaches
 * IMReceiver, which is registered only between onResume and onPause. It either returns RESULT_OK
 * and posts LOGIN_SUCCESS on EventBus, or shows an error; both paths finish the screen.
 */
package com.lorroza.app.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.common.QQHelper;
import com.lorroza.app.common.SinaHelper;
import com.lorroza.app.common.WXHelper;
import com.lorroza.core.AppException;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.CommonTopLayout;
import com.lorroza.core.basewidget.FilterImageView;
import com.yuntongxun.ecdemo.common.utils.SettingItem;
import com.yuntongxun.ecdemo.common.utils.SettingStore;
import com.yuntongxun.ecdemo.common.IMAppManager;
import com.yuntongxun.ecdemo.core.ClientUser;
import com.yuntongxun.ecdemo.ui.IMConnector;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

import de.greenrobot.event.EventBus;

/**
 * @Description:用户登录
 */
public class Login extends BaseActivity implements View.OnClickListener, AsyncTaskInterface {

    /**
     * 微信，qq,weibo登录广播的action
     */
    public static final String LOGIN_ACTION = "third_login_action";
    /**
     * Payload of the EventMessage posted on EventBus once IM login succeeds, so subscribers
     * outside this screen can react.
     */
    public static final String LOGIN_SUCCESS = "login_success";
    /**
     * Set by initIm. IMReceiver returns without acting on a successful connect while it is null.
     */
    ClientUser imUser;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private TextView forgetText;
    private FilterImageView weixinButton;
    private FilterImageView qqButton;
    private FilterImageView weiboButton;
    private InputMethodManager inputMethodManager;
    /**
     * Assigned in initViews from getApplication. ThirdLoginReceiver uses it as the toast context.
     */
    private AppContext appContext;
    private QQHelper qqHelper;
    private WXHelper wxHelper;
    private SinaHelper sinaHelper;
    private CommonTopLayout topLayout;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.login_new);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initViews();
        initData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LOGIN_ACTION);
        try {
            // From API 33 the receiver is registered as not exported, so only the app's own or
            // system broadcasts of LOGIN_ACTION reach it. Any registration exception is ignored
            // and onCreate continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(ThirdLoginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(ThirdLoginReceiver, intentFilter);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void initData() {
        // Each helper is fetched with this activity. The click handlers and onActivityResult use
        // the same instances.
        qqHelper = QQHelper.getInstance(this);
        wxHelper = WXHelper.getInstance(this);
        sinaHelper = SinaHelper.getInstance(this);
    }

    private void initViews() {
        appContext = (AppContext) getApplication();
        usernameEdit = (EditText) findViewById(R.id.login_username);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        loginButton = (Button) findViewById(R.id.login_login);
        forgetText = (TextView) findViewById(R.id.login_forget);
        weixinButton = (FilterImageView) findViewById(R.id.login_weixin);
        qqButton = (FilterImageView) findViewById(R.id.login_qq);
        weiboButton = (FilterImageView) findViewById(R.id.login_weibo);
        loginButton.setOnClickListener(this);
        forgetText.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        topLayout = (CommonTopLayout) findViewById(R.id.login_top);
        topLayout.setRightBtnClickListener(this);

        usernameEdit.addTextChangedListener(inputWatcher);
        passwordEdit.addTextChangedListener(inputWatcher);

        // Both fields are capped at 100 characters.
        usernameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        passwordEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard send action clicks login only under the same at-least-6 rule that
                // inputWatcher uses. Otherwise it returns false, leaving the action to default
                // handling.
                if (usernameEdit.getText().length() >= 6 && passwordEdit.getText().length() >= 6) {
                    loginButton.performClick();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Starts disabled; inputWatcher enables it once both fields reach 6 characters.
        loginButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                overridePendingTransition(R.anim.head_out, R.anim.head_exist);
                break;
            case R.id.login_weixin:
                // Unlike the QQ and Sina branches, no progress dialog is shown before the WX login
                // starts.
                wxHelper.WXLogin(this);
                umengEvent("dl_weixindenglu");
                break;
            case R.id.login_weibo:
                showProgressDialog();
                sinaHelper.SinaLogin(this, "login");
                umengEvent("dl_weibodenglu");
                break;
            case R.id.login_qq:
                showProgressDialog();
                qqHelper.QQLogin(this, "login");
                umengEvent("dl_qqdenglu");
                break;
            case R.id.login_login:
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                login();
                umengEvent("dl_putongdenglu");
                break;
            case R.id.login_forget:
                startActivity(new Intent(this, GetBack.class));
                umengEvent("dl_wangjimima");
                break;
            // common_save is the top bar's right button, wired in initViews, and it opens
            // registration.
            case R.id.common_save:
                startActivity(new Intent(this, Register.class));
                umengEvent("dl_zhuce");
                break;
        }
    }


    private void login() {
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // If either field is empty, only the login_empty message is shown and no thread starts.
        if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(password)) {
            showProgressDialog();
            new Thread() {
                public void run() {
                    Message msg = Message.obtain();
                    try {
                        // This local appContext shadows the field; both come from the application
                        // object. loginVerify runs here on the worker thread.
                        AppContext appContext = (AppContext) getApplication();
                        User user = appContext.loginVerify(usernameEdit.getText().toString(), passwordEdit
                                .getText().toString());
                        // Saving before posting means initIm, running later on the UI thread,
                        // finds this user through getLoginInfo.
                        if (user.getCode() == 200) {
                            Login.this.appContext.saveLoginInfo(user);
                        }
                        msg.what = 1;
                        msg.obj = user;
                        handler.sendMessage(msg);
                    } catch (AppException e) {
                        e.printStackTrace();
                        msg.what = -1;
                        msg.obj = e;
                        handler.sendMessage(msg);
                    }
                };
            }.start();
        } else {
            AppNavigator.showMessage(getString(R.string.login_empty));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 微博与QQ授权结果的请求码
        if (requestCode == 32973) {
            sinaHelper.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 11101 || requestCode == 10102) {
            qqHelper.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Runs on the main thread and hides the progress dialog for every message. what 1 carries a
     * User and -1 an AppException.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressDialog();
            if (msg.what == 1) {
                User user = (User) msg.obj;
                if (user.getCode() != 200) {
                    Toast.makeText(Login.this, user.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    initIm();
                }
            } else if (msg.what == -1) {
                ((AppException) msg.obj).makeToast(Login.this);
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.head_out, R.anim.head_exist);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The try/catch keeps onDestroy from crashing if the receiver was never registered, for
        // example when registration threw in onCreate.
        try {
            unregisterReceiver(ThirdLoginReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * 微信登录，QQ登录以及微博登录消息的接收
     */
    public BroadcastReceiver ThirdLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing success extra reads as false and is treated as a failure. On success the
            // type only picks the analytics event; an unknown type still calls initIm.
            String type = "";
            if (intent != null && intent.getAction() != null) {
                boolean result = intent.getBooleanExtra("success", false);
                if (result) {
                    type = intent.getStringExtra("type");
                    if ("sina".equals(type)) {
                        umengEvent("dl_weibodengluchenggong");
                    } else if ("qq".equals(type)) {
                        umengEvent("dl_qqdengluchenggong");
                    } else if ("wx".equals(type)) {
                        umengEvent("dl_weixindengluchenggong");
                    }
                    initIm();
                } else {
                    // On failure the progress dialog started by the QQ or Sina click is hidden. A
                    // toast appears only if the broadcast carries a non-empty message.
                    hideProgressDialog();
                    String message = intent.getStringExtra("message");
                    if (!StringUtils.isEmpty(message)) {
                        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    @Override
    public Message doInBackGroud(int key, String... params) {
        return null;
    }

    @Override
    public boolean onPostExecute(Message msg) {
        return false;
    }


    /**
     * Shared by both fields. Each change re-checks both fields, not just the one edited. For
     * example, username 6 and password 5 leaves login disabled; typing a 6th password character
     * enables it.
     */
    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (usernameEdit.getText().length() >= 6 && passwordEdit.getText().length() >= 6) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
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
     * Builds the IM account from the saved login info: the uid as account, the IM token as token
     * and the IM key as app key, with a fixed nickname. It then starts a forced connect, whose
     * result IMReceiver handles only while this screen is resumed.
     */
    public void initIm() {
        User loginInfo = AppContext.getInstance().getLoginInfo();
        final String userName = String.valueOf(loginInfo.getUid());
        final String userPass = loginInfo.getIMToken();
        final String nick = "sampleapp";
        String mKey = loginInfo.getIMKey();
        imUser = new ClientUser(userName);
        imUser.setAppKey(mKey);
        imUser.setUserName(nick);
        imUser.setToken(userPass);
        imUser.setLoginAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);
        IMAppManager.setClientUser(imUser);
        IMConnector.connect(this, ECInitParams.LoginMode.FORCE_LOGIN);
        //登录用户信息保存在sharePerference中
        SettingStore.savePreference(SettingItem.SETTINGS_REGIST_AUTO, imUser.toString(), true);
        // Stores the property alert_welcom as E in the app context after each IM login started
        // here.
        AppContext.getInstance().setProperty("alert_welcom", "E");

    }

    /**
     * Success needs the CONNECT_SUCCESS state, error 200 and a non-null imUser. The result intent
     * with "result" true goes to a caller that started this screen for a result, and the EventBus
     * message goes to everyone else. A present error other than 100 shows the IM error and
     * finishes. A missing extra or 100 is ignored.
     */
    public BroadcastReceiver IMReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            if ("com.yuntongxun.Intent_Action_SDK_CONNECT".equals(intent
                    .getAction())) {
                int error = intent.getIntExtra("error", -1);
                if (IMConnector.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS
                        && error == 200) {
                    if (imUser == null) {
                        return;
                    }
                    IMAppManager.setClientUser(imUser);
                    Intent intent1 = new Intent();
                    intent1.putExtra("result", true);
                    Login.this.setResult(RESULT_OK, intent1);
                    EventBus.getDefault().post((new EventMessage(LOGIN_SUCCESS)));
                    hideProgressDialog();
                    finish();
                    overridePendingTransition(R.anim.head_out, R.anim.head_exist);
                } else if (intent.hasExtra("error") && 100 != error) {
                    AppNavigator.showResMessage(R.string.im_login_error);
                    hideProgressDialog();
                    finish();
                    overridePendingTransition(R.anim.head_out, R.anim.head_exist);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and removed on each pause, so connect broadcasts are handled
        // only while this screen is in front. Exceptions from registering twice are ignored.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.yuntongxun.Intent_Action_SDK_CONNECT");
        try {
            registerReceiver(IMReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ignores the exception thrown when the receiver is not registered, for example when
        // registration in onResume failed.
        try {
            unregisterReceiver(IMReceiver);
        } catch (Exception e) {
        }
    }

}
