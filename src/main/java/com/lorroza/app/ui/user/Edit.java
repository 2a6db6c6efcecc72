/*
 * Edits one text field of the user profile; the caller's extras set the title, the starting value,
 * a phone-style keypad, a maximum length and the property key. On save, text of at least two
 * characters after trimming is sent in the background through the User setter that the key picks.
 * On success the same text is stored locally under that key, so the key is both the property name
 * and the field selector.
 */
package com.lorroza.app.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

public class Edit extends BaseActivity implements View.OnClickListener, AsyncTaskInterface {

    private ImageView backButton;
    private TextView titleText;
    private View saveButton;
    private EditText contentEdit;
    private String key;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit);
        setTaskInterface(this);

        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        initViews();
        initData();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("title");
        if (title != null) {
            titleText.setText(title);
        }
        String value = bundle.getString("value");
        // "number" switches the keypad to phone input; "max" defaults to 0, which means no length
        // limit.
        boolean isNumber = bundle.getBoolean("number");
        int maxlength = bundle.getInt("max", 0);
        if (isNumber) {
            contentEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        if (maxlength > 0) {
            // Replaces any filters the field had with just this length filter.
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(maxlength);
            contentEdit.setFilters(filters);

        }
        // Read before the save button can be used, because doInBackGroud and onPostExecute both
        // rely on it.
        key = bundle.getString("key");
        if (value != null) {
            contentEdit.setText(value);
            // Keeps the cursor inside the text that is left after the length filter: a
            // 15-character value with max 11 puts the cursor at 11, and with max 0 it goes to the
            // end of the value.
            contentEdit.setSelection(maxlength == 0 ? value.length() : Math.min(maxlength, value.length()));
        }
    }

    private void initViews() {
        backButton = (ImageView) this.findViewById(R.id.edit_back);
        titleText = (TextView) this.findViewById(R.id.edit_title);
        saveButton = this.findViewById(R.id.edit_save);
        contentEdit = (EditText) this.findViewById(R.id.edit_content);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_back:
                finish();
                break;
            case R.id.edit_save:
                // Two is the minimum for every key; spaces at the ends do not count, so " a " is
                // rejected.
                if (contentEdit.getText().toString().trim().length() < 2) {
                    Toast.makeText(this, "长度不得小于2位", Toast.LENGTH_SHORT).show();
                } else {
                    // Hides the keyboard before the progress dialog shows; the button stays
                    // disabled until onPostExecute.
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    showProgressDialog();
                    sendMessage(0);
                    saveButton.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Message doInBackGroud(int id, String... params) {
        Message message = Message.obtain();
        try {
            User user = mApplication.getLoginInfo();
            // Only these five keys change a field; with any other key the login user is sent as it
            // is, and on success the text is still stored under that key.
            if (key.equals("user.nickName")) {
                user.setNickName(contentEdit.getText().toString().trim());
            } else if (key.equals("user.name")) {
                user.setName(contentEdit.getText().toString().trim());
            } else if (key.equals("user.certificatesNum")) {
                user.setCertificatesNum(contentEdit.getText().toString().trim());
            } else if (key.equals("user.contact")) {
                user.setContact(contentEdit.getText().toString().trim());
            } else if (key.equals("user.contactPhone")) {
                user.setContactPhone(contentEdit.getText().toString().trim());
            }
            Result result = mApplication.updateProfile(user);
            // Code 200 maps to 1000 and other reply codes map to 0, so onPostExecute can show the
            // server's message; an AppException gives -1.
            if (result.getCode() == 200) {
                message.what = 1000;
                message.obj = result;
            } else {
                message.what = 0;
                message.obj = result;
            }
        } catch (AppException e) {
            e.printStackTrace();
            message.what = -1;
            message.obj = e;
        }

        return message;
    }

    @Override
    public boolean onPostExecute(Message message) {
        saveButton.setEnabled(true);
        switch (message.what) {
            case 0:
                Toast.makeText(this, ((Base) message.obj).getMessage(), Toast.LENGTH_SHORT)
                        .show();
                break;
            case 1000:
                // Stored trimmed, matching what was sent, and both update stamps get the same time
                // value.
                mApplication.setProperty(key, contentEdit.getText().toString().trim());
                long l = System.currentTimeMillis();
                mApplication.setProperty("update_local", String.valueOf(l));
                mApplication.setProperty("update_server", String.valueOf(l));
                finish();
                break;
        }
        return false;
    }
}
