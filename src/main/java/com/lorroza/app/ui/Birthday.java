/*
 * Edits the user's birthday. initData shows age and star sign from the stored user.birthday
 * millisecond value and sets the date picker to it, or to today when none is stored. onDateChanged
 * refreshes both labels as the picker moves. Saving disables the save button and sends the picked
 * date to the server in doInBackGroud. onPostExecute then re-enables the button and, on success,
 * stores the new value and sync timestamps locally before closing.
 */
package com.lorroza.app.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.R;
import com.lorroza.app.base.BaseSwapBackActivity;
import com.lorroza.app.bean.Result;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.baseutils.TimeUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 修改生日
 */
public class Birthday extends BaseSwapBackActivity implements View.OnClickListener,
		DatePicker.OnDateChangedListener ,AsyncTaskInterface{
	private ImageView backButton;
	private DatePicker datePicker;
	private TextView ageView;
	private TextView starSignView;
	private View saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_birthday);
		setTaskInterface(this);
		initViews();
		initData();
	}
	@Override
	 public void initData() {
		String birthday = mApplication.getProperty("user.birthday");
		 Calendar calendar = Calendar.getInstance();
		 ageView.setText("0岁");
		 starSignView.setText("处女座");
		 // A missing, empty or zero stored value keeps the defaults 0岁 and 处女座 and leaves the
		 // calendar at the current moment.
		 if(!StringUtils.isEmpty(birthday) && StringUtils.toLong(birthday) != 0L){
			 calendar.setTimeInMillis(StringUtils.toLong(birthday)); 
			 int age = TimeUtils.getAge(calendar);
			 // A negative age is shown as 0.
			 age = age < 0 ? 0 : age;
			 ageView.setText(age + "岁");
			 starSignView.setText(TimeUtils.star(calendar));
		 }
		 datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
		 // Capping the picker at the current time keeps future dates from being chosen.
		 datePicker.setMaxDate(new Date().getTime());   //生日不能超过当前时间
	}
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.settings_back);
		saveButton = findViewById(R.id.settings_save);
		datePicker = (DatePicker) findViewById(R.id.settings_birthday);
		ageView = (TextView) findViewById(R.id.settings_age);
		starSignView = (TextView) findViewById(R.id.settings_starsign);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_back:
			finish();
			break;
		case R.id.settings_save:
			showProgressDialog();
			sendMessage(0);
			// The button stays disabled until onPostExecute, so repeated taps do not send
			// overlapping updates.
			saveButton.setEnabled(false);
			break;
		}
	}

	@Override
	public Message doInBackGroud(int flag, String... params) {
		Message msg = Message.obtain();
		try {
			User user = mApplication.getLoginInfo();
			Calendar calendar = Calendar.getInstance();
			// set(year, month, day) changes only the date fields; the hour, minute and second of
			// the current moment remain, so the stored millis carry the current time of day.
			calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
			user.setBirthday(calendar.getTimeInMillis());
			//更新服务器
			Result result = mApplication.updateProfile(user);
			if(result.getCode() == 200){
				msg.what = 1000;
				msg.obj = result;
			}else {
				//服务器返回错误
				msg.what = 0;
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
		saveButton.setEnabled(true);
		switch(msg.what){
		case 1000:
			Calendar calendar = Calendar.getInstance();
			// The value stored locally is rebuilt from the picker in the same way as in
			// doInBackGroud.
			calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
			mApplication.setProperty("user.birthday", String.valueOf(calendar.getTimeInMillis()));
			String time = System.currentTimeMillis()+"";
			// update_local and update_server get the same timestamp.
			mApplication.setProperty("update_local",time);
			mApplication.setProperty("update_server", time);
			finish();
			break;
		case 0:
			Toast.makeText(this, ((Base)msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
			break;
		}
		return false;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based like Calendar.MONTH, so it passes to set unchanged.
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, monthOfYear, dayOfMonth);
		int age = TimeUtils.getAge(calendar);
		ageView.setText(age + "岁");
		starSignView.setText(TimeUtils.star(calendar));
	}
}
