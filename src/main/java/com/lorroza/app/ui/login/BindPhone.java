/*
 * Screen that binds a phone number to the logged-in account after SMS code verification, in one of
 * two modes chosen by the EXTRA_IS_CHECK extra. In check mode the stored user.phone is shown
 * read-only and its code is verified with checkPhoneCode. On success a fresh BindPhone without the
 * extra is opened so the user can enter the new number. In bind mode checkBinded verifies the code
 * for the new number, and bindPhone then stores it under user.phone and closes. Codes are
 * requested on a background thread whose outcome returns through handler, which also runs the
 * resend countdown, and an SMS receiver fills the code field from incoming messages.
 */
package com.lorroza.app.ui.login;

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
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.Result;
import com.lorroza.app.common.SMSBroadcastReceiver;
import com.lorroza.app.widget.EditLayout;
import com.lorroza.core.AppException;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basenetwork.StringResultResponseHandler;
import com.lorroza.core.baseutils.Log;
import com.lorroza.core.basewidget.AlertDialog;
import com.lorroza.core.basewidget.CommonTopLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机
 */

public class BindPhone extends BaseActivity implements View.OnClickListener {

    private Button sendButton;
    private Button submitButton;
    private EditLayout phoneLayout;
    private EditLayout codeLayout;
    private EditLayout passwordLayout;
    private InputMethodManager inputMethodManager;
    /**
     * Steps left before another code may be requested. 0 means no countdown is running, which
     * phoneWatcher and countdownTask both test.
     */
    private int countdown;

    private CommonTopLayout topLayout;

    /**
     * True when the screen is started with EXTRA_IS_CHECK set to true. It decides the title, the
     * warning, the send button state, the submit text and which server check submit uses.
     */
    private boolean checkMode = false;
    public static final String EXTRA_IS_CHECK = "is_check";

    private SMSBroadcastReceiver smsReceiver;

    private View warnView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getback);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Without extras, or without the key, checkMode stays false and the screen opens in bind
        // mode.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(EXTRA_IS_CHECK)) {
                checkMode = getIntent().getExtras().getBoolean(EXTRA_IS_CHECK);
            }
        }
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the activity returns to the foreground. The null check
        // keeps the receiver registered only once, and onDestroy unregisters it.
        if (smsReceiver != null) {
            return;
        }
        smsReceiver = new SMSBroadcastReceiver();
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Highest priority, so this receiver is offered an ordered SMS broadcast before
        // lower-priority receivers.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, filter);
        smsReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                // Whatever text the receiver passes on replaces the code field. This also fires
                // the code watcher, which enables submit when the text is non-empty.
                codeLayout.setText(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(smsReceiver);
    }

    private void initViews() {
        topLayout = (CommonTopLayout) findViewById(R.id.bindphone_top);
        topLayout.setTitle(checkMode ? getString(R.string.bind_phone_check_title) : getString(R.string.bind_phone_title));
        warnView = findViewById(R.id.bind_phone_top_warn);
        warnView.setVisibility(checkMode ? View.VISIBLE : View.GONE);

        phoneLayout = (EditLayout) findViewById(R.id.getback_phone);
        if (checkMode) {
            phoneLayout.setText(AppContext.getInstance().getProperty(
                    "user.phone"));
            phoneLayout.getEditText().setEnabled(false);
        }
        passwordLayout = (EditLayout) findViewById(R.id.getback_password);
        codeLayout = (EditLayout) findViewById(R.id.getback_code);
        // Submit is enabled only while the code field holds at least one character. submit() still
        // rejects a code that is only whitespace.
        codeLayout.setTextWatcher(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                submitButton.setEnabled(codeLayout.getText().length() != 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sendButton = (Button) findViewById(R.id.getback_send);
        submitButton = (Button) findViewById(R.id.getback_getback);
        submitButton.setOnClickListener(this);

        sendButton.setOnClickListener(this);
        // In check mode the number is already filled in, so sending is allowed at once. In bind
        // mode phoneWatcher enables it once 11 characters are typed.
        sendButton.setEnabled(checkMode);

        phoneLayout.setTextWatcher(phoneWatcher);
        phoneLayout.setMaxLength(11);
        passwordLayout.setMaxLength(20);

        // The password field and its divider are hidden, because only the phone and the code are
        // sent.
        passwordLayout.setVisibility(View.GONE);
        findViewById(R.id.getback_line).setVisibility(View.GONE);

        submitButton.setText(checkMode ? "确定" : "绑定");

        submitButton.setEnabled(false);

        // The keyboard's send action on the phone field acts as a tap on submit, so it runs the
        // same checks.
        phoneLayout.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEND);
        phoneLayout.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submitButton.performClick();
                return true;
            }
        });

        // Repeats the earlier check-mode prefill and also removes focus and the clear button, so
        // the number cannot be edited.
        if (checkMode) {
            phoneLayout.setText(AppContext.getInstance().getProperty(
                    "user.phone"));
            phoneLayout.getEditText().setEnabled(false);
            phoneLayout.getEditText().setFocusable(false);
            phoneLayout.hideClearButton();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getback_back:
                finish();
                break;
            case R.id.getback_getback:
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                submit();
                break;
            case R.id.getback_send:
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                requestCaptcha();
                break;
            default:
                break;
        }
    }

    /**
     * Final step of bind mode: sends the new number for the logged-in uid. On success the number
     * is saved as user.phone, which check mode later reads, and the screen closes. The progress
     * dialog shown by submit is hidden when the request ends either way.
     */
    private void bindPhone() {
        ApiRequests.bindPhone(AppContext.getInstance().getLoginUid(),
                phoneLayout.getText(),
                new StringResultResponseHandler() {
                    @Override
                    public void onOk(String result) {
                        AppContext.getInstance().setProperty("user.phone", phoneLayout.getText());
                        Toast.makeText(BindPhone.this, "手机绑定成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onResult(boolean success) {
                        hideProgressDialog();
                    }
                });
    }

    private void submit() {
        // Exactly 11 characters are required, matching the field's max length. For example, a
        // 10-character number stops here with a toast and no request.
        if (phoneLayout.getText().length() != 11) {
            Toast.makeText(this, "手机号长度不正常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (codeLayout.getText().trim().length() == 0) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each handler hides the dialog in onResult, so it must be shown before the request
        // starts.
        showProgressDialog();
        if (checkMode) {
            ApiRequests.checkPhoneCode(phoneLayout.getText(),
                    codeLayout.getText(),
                    new StringResultResponseHandler() {
                        @Override
                        public void onOk(String result) {
                            // Check mode ends by reopening this screen without EXTRA_IS_CHECK, so
                            // the new screen runs in bind mode for the new number.
                            Intent intent = new Intent(BindPhone.this, BindPhone.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onResult(boolean success) {
                            hideProgressDialog();
                        }
                    });
        } else {
            // Arguments are uid, code, then phone. The response tells whether the number already
            // belongs to another account.
            ApiRequests.checkBinded(AppContext.getInstance().getLoginUid(), codeLayout.getText(), phoneLayout.getText(),
                    new StringResultResponseHandler() {
                        @Override
                        public void onOk(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // If the number already belongs to an account, the user must
                                // confirm, because binding detaches it from that account. The
                                // message names the account's lorrozaCode. Malformed JSON is only
                                // logged, and nothing is bound.
                                if (jsonObject.getBoolean("isBinding")) {
                                    new AlertDialog(BindPhone.this).builder()
                                            .setMessage("新手机号已经注册游伴，如果确认绑定将解绑原账号，您只能通过其他登录凭证或游伴号" + jsonObject.getString("lorrozaCode") + "登录原账号，是否继续？")
                                            .setPositiveButton("确认", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    bindPhone();
                                                }
                                            })
                                            .setNegativeButton("取消", null)
                                            .show();
                                } else {
                                    bindPhone();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onResult(boolean success) {
                            hideProgressDialog();
                        }
                    });
        }
    }

    /**
     * Runs on the main thread and receives the outcome of requestCaptcha: what 2 is a sent code, 3
     * a refusal from the server and -1 an AppException. Each case first hides the progress dialog
     * shown by requestCaptcha.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            hideProgressDialog();
            if (msg.what == 2) {
                // Restarting at 60 after removing any pending countdownTask keeps a single
                // countdown chain, even if a code is requested again.
                countdown = 60;
                handler.removeCallbacks(countdownTask);
                handler.postDelayed(countdownTask, 0);
                Result res = (Result) msg.obj;
                Toast.makeText(BindPhone.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                codeLayout.requestFocus();
            } else if (msg.what == 3) {
                Result res = (Result) msg.obj;
                // A null result shows a fixed connection-failure text. Otherwise the server's
                // message is shown.
                String error = res == null ? "服务连接失败" : res.getMessage();
                Toast.makeText(BindPhone.this, error, Toast.LENGTH_SHORT).show();
            } else if (msg.what == -1) {
                ((AppException) msg.obj).makeToast(BindPhone.this);
            }
        }
    };

    /**
     * While a countdown runs, typing leaves the send button alone, so editing the number cannot
     * end the wait early. Afterwards sending is enabled only at exactly 11 characters.
     */
    TextWatcher phoneWatcher = new TextWatcher() {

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
     * Each run shows the remaining count on the send button, decrements it and posts itself again
     * after 1000 ms. Starting at 60 it shows 60 down to 1. The run that finds 0, about 60 seconds
     * later, re-enables the button with the send text. Once the activity is destroyed the task
     * neither updates views nor reposts, so the chain ends.
     */
    Runnable countdownTask = new Runnable() {
        public void run() {
            if (countdown == 0) {
                sendButton.setEnabled(true);
                sendButton.setText(getResources().getString(R.string.register_send_text));
            } else if (isActivityDestroyed()) {

            } else {
                // The button was enabled when it was tapped to request a code, so the first run
                // disables it until the countdown reaches 0.
                if (sendButton.isEnabled()) {
                    sendButton.setEnabled(false);
                }
                sendButton.setText(getResources().getString(R.string.register_resend_text, countdown));
                countdown--;
                Log.i("", countdown + "");
                handler.removeCallbacks(null);
                handler.postDelayed(countdownTask, 1000);
            }
        }
    };

    /**
     * Shows the progress dialog, then asks for a code for the current phone text on a new thread,
     * because getRegisterCaptcha returns its Result directly and is run off the main thread. The
     * outcome is posted to handler as a Message. It is what 2 with the result when the result's
     * code is 200, 3 with the result otherwise, and -1 with the AppException if one is thrown.
     */
    private void requestCaptcha() {
        showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                try {
                    Result res = AppContext.getInstance().getRegisterCaptcha(phoneLayout.getText(), false);
                    if (res.getCode() == 200) {
                        msg.what = 2;
                        msg.obj = res;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 3;
                        msg.obj = res;
                        handler.sendMessage(msg);
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                    msg.what = -1;
                    msg.obj = e;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }
}
