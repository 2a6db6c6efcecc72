/*
 * Edits the user's birthday with a date picker and shows the age and star sign for the picked date
 * as it changes. initData starts the picker at the stored birthday, or at today when none is
 * stored. Save sends the picked date to a profile update in the background; on success the date is
 * stored as epoch milliseconds and the screen closes.
 */
package com.lorroza.app.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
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
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.baseutils.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class Birthday extends BaseActivity implements View.OnClickListener,
        DatePicker.OnDateChangedListener, AsyncTaskInterface {

    private ImageView backButton;
    private View saveButton;
    private DatePicker datePicker;
    private TextView ageText;
    private TextView constellationText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday);

        setTaskInterface(this);
        initViews();
        initData();
    }

    @Override
    public void initData() {
        String birthdayStr = mApplication.getProperty("user.birthday");
        Calendar calendar = Calendar.getInstance();
        // Default labels, kept when no birthday is stored or the stored value parses to 0.
        ageText.setText("0岁");
        constellationText.setText("处女座");
        if (!StringUtils.isEmpty(birthdayStr)
                && StringUtils.toLong(birthdayStr) != 0) {
            calendar.setTimeInMillis(StringUtils.toLong(birthdayStr));
            int age = TimeUtils.getAge(calendar);
            // A stored date after today would give a negative age, which is shown as 0.
            if (age < 0) {
                age = 0;
            }
            ageText.setText(age + "岁");
            String star = TimeUtils.star(calendar);
            constellationText.setText(star);
        }
        // The Calendar month is zero-based, like the month DatePicker.init expects, so it is
        // passed unchanged; registering this activity here makes onDateChanged update the labels.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), Birthday.this);
        // The maximum is the current moment, so no future date can be picked.
        datePicker.setMaxDate(new Date().getTime());
    }

    private void initViews() {
        backButton = (ImageView) this.findViewById(R.id.birthday_back);
        saveButton = this.findViewById(R.id.birthday_save);
        datePicker = (DatePicker) this.findViewById(R.id.birthday_date);
        ageText = (TextView) this.findViewById(R.id.birthday_age);
        constellationText = (TextView) this.findViewById(R.id.birthday_constellation);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.birthday_back:
                finish();
                break;
            case R.id.birthday_save:
                showProgressDialog();
                sendMessage(0);
                // The button stays disabled until onPostExecute enables it again, so a second tap
                // cannot start another save.
                saveButton.setEnabled(false);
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
            Calendar calendar = Calendar.getInstance();
            // set() changes only the date fields, so the millis keep the current time of day:
            // picking 3 May 1990 at 14:20 gives 3 May 1990 14:20 local time.
            calendar.set(datePicker.getYear(), datePicker.getMonth(),
                    datePicker.getDayOfMonth());
            user.setBirthday(calendar.getTimeInMillis());
            Result result = mApplication.updateProfile(user);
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
        // Enabled again first, whatever the outcome.
        saveButton.setEnabled(true);
        switch (message.what) {
            case 0:
                Toast.makeText(this, ((Base) message.obj).getMessage(), Toast.LENGTH_SHORT)
                        .show();
                break;
            case 1000:
                // Builds the stored value from the picker the same way doInBackGroud built the one
                // it sent.
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(), datePicker.getMonth(),
                        datePicker.getDayOfMonth());
                mApplication.setProperty("user.birthday",
                        String.valueOf(calendar.getTimeInMillis()));
                long l = System.currentTimeMillis();
                mApplication.setProperty("update_local", String.valueOf(l));
                mApplication.setProperty("update_server", String.valueOf(l));
                finish();
                break;
        }
        return false;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // Uses the same current-time-of-day Calendar as the save path, so the labels match what
        // would be saved.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        int age = TimeUtils.getAge(calendar);
        ageText.setText(age + "岁");
        String star = TimeUtils.star(calendar);
        constellationText.setText(star);
    }
}
