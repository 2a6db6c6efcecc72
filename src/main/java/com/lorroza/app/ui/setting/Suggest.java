/*
 * Runs the feedback screen. Tapping send hides the keyboard and, for non-empty text, shows a
 * progress dialog and passes task id 0 to the base class's task mechanism, with this activity
 * registered as the task interface. doInBackGroud builds and sends the feedback request and turns
 * the outcome into a Message. onPostExecute hides the dialog and reports the result.
 */
package com.lorroza.app.ui.setting;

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
import com.lorroza.app.base.BaseActivity;
import com.lorroza.app.bean.Result;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.core.AppException;
import com.lorroza.core.baseutils.DeviceUtils;
import com.lorroza.core.baseutils.StringUtils;

/**
 * 意见反馈
 */
public class Suggest extends BaseActivity implements View.OnClickListener, AsyncTaskInterface {

    private ImageView backButton;
    private View sendButton;
    private EditText contentEdit;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_suggest);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Registers this activity for the task callbacks. It has to happen before any task is
        // started through sendMessage.
        setTaskInterface(this);
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.suggest_back);
        sendButton = findViewById(R.id.suggest_send);
        contentEdit = (EditText) findViewById(R.id.suggest_content);

        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.suggest_back:
                finish();
                break;
            case R.id.suggest_send:
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                sendSuggestion();
                break;
            default:
                break;
        }
    }

    private void sendSuggestion() {
        // When StringUtils.isEmpty reports the text empty, nothing is sent and no message is
        // shown.
        if (!StringUtils.isEmpty(contentEdit.getText().toString())) {
            showProgressDialog();
            sendMessage(0);
        }
    }

    @Override
    public Message doInBackGroud(int taskId, String... params) {
        Result result;
        Message msg = Message.obtain();
        try {
            String feedBack = contentEdit.getText().toString();
            PackageInfo pInfo = DeviceUtils.getPackageInfo();
            String phone = mApplication.getProperty("user.phone");
            phone = StringUtils.isEmpty(phone) ? "" : phone;
            String name = mApplication.getProperty("user.nickName");
            name = StringUtils.isEmpty(name) ? "" : name;
            result = mApplication.feedBack(feedBack,
                    phone, mApplication.getLoginUid(), pInfo.versionName+"("+pInfo.versionCode+")", Build.VERSION.RELEASE,
                    Build.MODEL, name);
            if (result.getCode() != 200) {
                msg.what = 0;
                msg.obj = result;
            } else {
                msg.what = 1000;
                msg.obj = result;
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
        hideProgressDialog();
        switch (msg.what) {
            case 0:
                Result result0 = (Result) msg.obj;
                Toast.makeText(this, result0.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case 1000:
                Result result1 = (Result) msg.obj;
                Toast.makeText(this, getResources().getString(R.string.message_suggest_success), Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                break;
        }
        return false;
    }
}
