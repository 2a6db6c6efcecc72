/*
 * Edits the user's signature in a text box capped at 32 characters, with a live count shown as
 * "n/32". Saving sends the trimmed text to the server through updateProfile on a background job.
 * On success, onPostExecute stores it under the property key taken from the launch intent and
 * closes the screen. Leaving with hasChanges set shows a confirm dialog whose buttons use the same
 * onClick as the save button.
 */
package com.lorroza.app.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.R;
import com.lorroza.app.base.BaseActivity;
import com.lorroza.app.bean.Result;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.basewidget.AlertDialog;

/**
 * 类描述：编辑签名
 */
public class UserInfoSignture extends BaseActivity implements View.OnClickListener, AsyncTaskInterface {

    private EditText signatureEdit = null;
    private ImageView backButton = null;
    private TextView saveButton = null;
    TextView countText = null;
    private AlertDialog exitDialog = null;

    /**
     * The key arrives in the launch intent's "key" extra; UserInfo passes "user.signture". After a
     * successful save, the signature is stored under this key.
     */
    private String propertyKey = null;

    /**
     * Added to the text length when the count label is first built; with 5 characters and the
     * limit of 32, the label reads "5/32".
     */
    private final int initialCount = 0;

    int maxLength = 32;

    /**
     * onBackPressed reads this flag: when it is true, leaving goes through the confirm dialog
     * instead of closing at once.
     */
    boolean hasChanges = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfo_signture);
        setTaskInterface(this);
        initData();
        initViews();
    }

    @Override
    public void initData() {
        // The dialog's buttons both report to this activity's onClick, which is why onClick
        // handles ids beyond the three views wired in initViews.
        exitDialog = new AlertDialog(this).builder();
        exitDialog.setTitle("提示");
        exitDialog.setMsg("还未保存，确认离开吗？");
        exitDialog.setNegativeButton("离开", this);
        exitDialog.setPositiveButton("保存", this);
        // getExtras() must be non-null here, so this screen expects to be started with extras.
        propertyKey = this.getIntent().getExtras().getString("key");
    }

    private void initViews() {

        String signture = this.getIntent().getExtras().getString("signture");

        signatureEdit = (EditText) findViewById(R.id.edit_userinfo_signture);
        signatureEdit.setText(signture);
        signatureEdit.setSelection(signatureEdit.getText().length());

        backButton = (ImageView) findViewById(R.id.iv_userinfo_back);
        countText = (TextView) findViewById(R.id.count);

        // The LengthFilter enforces the same maxLength that the count label shows, so typing
        // cannot go past "32/32".
        signatureEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});// 设置最大输入长度
        countText.setText((initialCount + signatureEdit.getText().toString().length()) + "/" + maxLength);

        saveButton = (TextView) findViewById(R.id.tv_userinfo_save);

        signatureEdit.addTextChangedListener(new SignatureTextWatcher(this));

        backButton.setOnClickListener(this);
        countText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_userinfo_back:
                onBackPressed();
                break;
            case R.id.tv_userinfo_exit_cancel:
                finish();
                break;
            case R.id.tv_userinfo_exit_ok:
            // The dialog's ok button and the toolbar save button share one path: show the progress
            // dialog, then run background job 0.
            case R.id.tv_userinfo_save:
                showProgressDialog();
                sendMessage(0);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (hasChanges) {
            exitDialog.show();
        } else {
            finish();
        }
    }


    @Override
    public Message doInBackGroud(int what, String... param) {
        Message msg = Message.obtain();
        switch (what) {
            case 0:// 提交修改信息
                try {
                    User user = mApplication.getLoginInfo();// 获取当前用户的实体
                    // The text is trimmed before upload, and onPostExecute stores the same trimmed
                    // text locally, so the server and the local copy match.
                    user.setSignature(signatureEdit.getText().toString().trim());
                    Result res = mApplication.updateProfile(user);
                    if (res.getCode() == 200) {
                        msg.what = 1000;
                    } else {
                        msg.what = 0;
                    }
                    msg.obj = res;
                } catch (AppException e) {
                    msg.what = -1;
                    msg.obj = e;
                    e.printStackTrace();
                }
                break;
        }
        return msg;
    }

    @Override
    public boolean onPostExecute(Message msg) {
        switch (msg.what) {
            // A failed save keeps the screen open with the server's message, so the user can
            // retry.
            case 0:
                Toast.makeText(UserInfoSignture.this, ((Base) msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case 1000:
                mApplication.setProperty(propertyKey, signatureEdit.getText().toString().trim());
                mApplication.getLoginInfo();
                // As in UserInfo, one timestamp goes to both update_local and update_server before
                // the screen closes.
                long i = System.currentTimeMillis();
                mApplication.setProperty("update_local", String.valueOf(i));
                mApplication.setProperty("update_server", String.valueOf(i));
                finish();
                break;
        }
        return false;
    }
}
