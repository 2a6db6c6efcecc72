/*
 * Edits the user's signature on its own screen. The text starts from the "signture" extra, is
 * capped at 32 characters, and a counter updates as the user types. Both the save button and the
 * save choice in the exit dialog call sendMessage(type). doInBackGroud then updates the profile,
 * and onPostExecute, on code 1000, writes the trimmed text under the property named by the "key"
 * extra, records the sync timestamps and closes. The edited flag decides whether going back asks
 * for confirmation.
 */
package com.lorroza.app.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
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

public class UserInfoSignture extends BaseActivity implements View.OnClickListener ,AsyncTaskInterface{

    private EditText signatureEdit = null;
    private ImageView backView = null;
    private TextView saveView = null;
    private TextView lengthText = null;
    private AlertDialog exitDialog = null;
    private String key = null;
    /**
     * Used both by the length filter and by the counter text, for example "5/32".
     */
    private int maxLength = 32;
    /**
     * Set by the text watcher; since the watcher is attached after the initial setText, loading
     * the old signature does not count as an edit.
     */
    private boolean edited = false;
    /**
     * Task id passed to sendMessage and matched in doInBackGroud.
     */
    private final int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfo_signture_layout);
        setTaskInterface(this);
        initData();
        initViews();
    }

    @Override
    public void initData() {
        // The dialog is built once: "离开" leaves without saving, and "保存" saves the same way the
        // save button does.
        this.exitDialog = new AlertDialog(this).builder();
        this.exitDialog.setTitle("提示");
        this.exitDialog.setMessage("还未保存，确认离开吗？");
        this.exitDialog.setNegativeButton("离开", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.exitDialog.setPositiveButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                sendMessage(type);
            }
        });

        // The property key comes from the launching intent; UserInfo passes "user.signture".
        this.key = getIntent().getExtras().getString("key");
    }

    private void initViews(){
        // Uses an empty string when there are no extras or no "signture" value.
        String str = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("signture", "");
        signatureEdit = (EditText) findViewById(R.id.signture_edit);
        signatureEdit.setText(str);
        // Places the cursor at the end of the loaded text.
        signatureEdit.setSelection(Math.min(signatureEdit.getText().toString().length(), str.length()));
        backView = (ImageView) findViewById(R.id.signture_back);
        lengthText = (TextView)findViewById(R.id.signture_length);
        // The filter is added after setText, so it limits only later input, not the preset text.
        signatureEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        lengthText.setText(signatureEdit.getText().toString().length() + "/" + maxLength);
        saveView = (TextView) findViewById(R.id.signture_save);
        signatureEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int currentLength = s.length();
                lengthText.setText(currentLength + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
                edited = true;
            }
        });

        backView.setOnClickListener(this);
        lengthText.setOnClickListener(this);
        saveView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.signture_back:
                onBackPressed();
                break;

            case R.id.signture_save:
                showProgressDialog();
                sendMessage(type);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving only when the text was changed.
        if(edited){
            this.exitDialog.show();
        }else{
            finish();
        }
    }

    @Override
    public Message doInBackGroud(int id, String... params) {
        Message message = Message.obtain();
        if(id == type){
            try {
                User user = mApplication.getLoginInfo();
                // The trimmed text is saved, so leading and trailing spaces are not sent.
                user.setSignature(signatureEdit.getText().toString().trim());
                Result result = mApplication.updateProfile(user);
                if(result.getCode() == 200){
                    message.what = 1000;
                }else {
                    message.what = 0;
                }
                message.obj = result;
            } catch (AppException e) {
                if(e != null){
                    e.printStackTrace();
                    message.what = -1;
                    message.obj = e;
                }

            }
        }
        return message;
    }



    @Override
    public boolean onPostExecute(Message message) {
        switch (message.what){
            case 0:
                Toast.makeText(this, ((Base)message.obj).getMessage(), Toast.LENGTH_SHORT).show();
                break;

            case 1000:
                // Writes the same trimmed text under key, records matching sync timestamps, and
                // closes the screen; on code 0 the screen stays open with a toast.
                this.mApplication.setProperty(key, signatureEdit.getText().toString().trim());
                mApplication.getLoginInfo();
                long tick = System.currentTimeMillis();
                String now = String.valueOf(tick);
                this.mApplication.setProperty("update_local", now);
                this.mApplication.setProperty("update_server", now);
                finish();
                break;
        }
        return false;
    }
}
