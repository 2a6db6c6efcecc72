/*
 * Login screen offering manual account and password login plus WeChat, QQ and Sina Weibo login
 * through their helper singletons. Manual login shows a progress dialog and starts a LoginTask
 * thread. Third-party results come back as a broadcast with the third_login_action action.
 * ThirdLoginReceiver hides the dialog and then either finishes the screen with RESULT_OK or shows
 * the broadcast's message. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.lorroza.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.base.BaseActivity;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.common.QQHelper;
import com.lorroza.app.common.SinaHelper;
import com.lorroza.app.common.WXHelper;
import com.lorroza.app.widget.EditLayout;
import com.lorroza.core.baseutils.StringUtils;

public class Login extends BaseActivity implements View.OnClickListener, AsyncTaskInterface {

    /**
     * A sender must use this action and put a boolean "success" extra and an optional "message"
     * extra, which ThirdLoginReceiver reads.
     */
    public static final String LOGIN_ACTION = "third_login_action";

    private TextView registerView; // 注册按钮
    private ImageView backButton; // 返回按钮
    EditLayout accountInput; // 用户账号
    EditLayout passwordInput; // 用户密码
    Button loginButton; // 登录按钮
    private TextView forgetPasswordView; // 忘记密码
    private ImageView wxButton; // 微信登录
    private ImageView qqButton; // QQ登录
    private ImageView sinaButton; // 新浪微博登录

    private InputMethodManager inputMethodManager;
    private ThirdLoginReceiver thirdLoginReceiver;

    AppContext appContext;
    private QQHelper qqHelper;
    private WXHelper wxHelper;
    private SinaHelper sinaHelper;

    /**
     * The same watcher is attached to both the account and the password field.
     */
    private TextWatcher textWatcher = new LoginTextWatcher(this);
    final Handler handler = new LoginHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903110);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Registers this screen as the base activity's task interface. Both callbacks below return
        // null and false without doing any work.
        setTaskInterface(this);
        // 注册广播接收器，监听第三方登陆
        thirdLoginReceiver = new ThirdLoginReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(LOGIN_ACTION);
        // From Android 13 on, the receiver is registered as not exported, so broadcasts from other
        // apps cannot reach it. Older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(thirdLoginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(thirdLoginReceiver, filter);
        }

        // initViews also sets appContext, which ThirdLoginReceiver uses to show its failure toast.
        initViews();
        initData();
    }

    @Override
    public void initData() {
        // Each helper is fetched once here with this activity. The click handlers and
        // onActivityResult then reuse them.
        qqHelper = QQHelper.getInstance(Login.this);
        wxHelper = WXHelper.getInstance(Login.this);
        sinaHelper = SinaHelper.getInstance(Login.this);
    }

    private void initViews() {
        appContext = (AppContext) getApplication();
        backButton = (ImageView) findViewById(R.id.login_back_iv);
        registerView = (TextView) findViewById(R.id.login_register_tv);
        accountInput = (EditLayout) findViewById(R.id.login_account_et);
        passwordInput = (EditLayout) findViewById(R.id.login_password_et);
        loginButton = (Button) findViewById(R.id.login_login_btn);
        forgetPasswordView = (TextView) findViewById(R.id.login_forget_tv);
        wxButton = (ImageView) findViewById(R.id.login_wx_iv);
        qqButton = (ImageView) findViewById(R.id.login_qq_iv);
        sinaButton = (ImageView) findViewById(R.id.login_sina_iv);

        backButton.setOnClickListener(this);
        registerView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        wxButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);

        accountInput.setTextWatcher(textWatcher);
        passwordInput.setTextWatcher(textWatcher);
        // Both fields accept at most 100 characters.
        accountInput.setMaxLength(100);
        passwordInput.setMaxLength(100);
        // The login button starts disabled.
        loginButton.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_iv:
                finish();
                // Uses the same exit transition as onBackPressed and a successful third-party
                // login.
                overridePendingTransition(2130968587, 2130968585);
                break;
            case R.id.login_register_tv:
                startActivity(new Intent(this, Register.class));
                break;
            case R.id.login_login_btn:
                // Hides the soft keyboard before the progress dialog appears.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                startLogin();
                break;
            case R.id.login_forget_tv:
                startActivity(new Intent(this, GetBack.class));
                break;
            case R.id.login_wx_iv:
                // Unlike QQ and Sina, WeChat login shows no progress dialog here. The receiver
                // hides the dialog on every broadcast anyway.
                wxHelper.WXLogin(this);
                break;
            case R.id.login_qq_iv:
                showProgressDialog();
                qqHelper.QQLogin(this);
                break;
            case R.id.login_sina_iv:
                showProgressDialog();
                sinaHelper.SinaLogin(this);
                break;
        }
    }

    /**
     * 手动登陆
     */
    private void startLogin() {
        // The dialog is shown before the thread starts, so it is already visible when the task
        // begins.
        showProgressDialog();
        new LoginTask(Login.this).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 32973 are forwarded, to the Sina helper. Every other
        // activity result is dropped here.
        if (requestCode == 32973) {
            sinaHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed, matching the back button's transition.
        overridePendingTransition(2130968587, 2130968585);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(thirdLoginReceiver);
    }

    @Override
    public Message doInBackGroud(int id, String... params) {
        return null;
    }

    @Override
    public boolean onPostExecute(Message msg) {
        return false;
    }

    /**
     * Static nested receiver that holds an explicit reference to the Login screen it controls.
     */
    public static class ThirdLoginReceiver extends BroadcastReceiver {
        final Login login;

        public ThirdLoginReceiver(Login login) {
            super();
            this.login = login;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs for every broadcast, success or failure, so the dialog started by the QQ or
            // Sina buttons is always closed.
            this.login.hideProgressDialog();
            if (intent.getBooleanExtra("success", false)) {
                Intent intent2 = new Intent();
                intent2.putExtra("result", true);
                // -1 is RESULT_OK. Main treats RESULT_OK for request 1001 as a successful login
                // and opens tab 3.
                this.login.setResult(-1, intent2);
                this.login.finish();
                this.login.overridePendingTransition(2130968587, 2130968585);
                return;
            }
            String message = intent.getStringExtra("message");
            // A null or empty message shows nothing. Duration 0 is Toast.LENGTH_SHORT.
            if (!StringUtils.isEmpty(message)) {
                Toast.makeText(this.login.appContext, message, 0).show();
            }
        }
    }
}
